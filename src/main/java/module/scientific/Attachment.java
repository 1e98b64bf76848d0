package module.scientific;

/**
 * 公告附件, the same as the education notices' (文件名 wjm, 文件地址 wjdz)
 */
public class Attachment extends module.edunotice.Attachment {
}
