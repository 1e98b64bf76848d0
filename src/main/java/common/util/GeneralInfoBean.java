package common.util;

/**
 * 详细信息中的一行: 名称和值 (the Spanned that Html.fromHtml returns)
 */
public class GeneralInfoBean {
	public String key;
	public CharSequence value;
}
