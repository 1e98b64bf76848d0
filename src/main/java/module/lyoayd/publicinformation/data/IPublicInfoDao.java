package module.lyoayd.publicinformation.data;

import java.util.List;
import java.util.Map;

import module.lyoayd.publicinformation.entity.PublicInfo;
import module.lyoayd.publicinformation.entity.PublicInfoType;

/**
 * 信息公开数据层
 */
public interface IPublicInfoDao {

    /** 信息类型列表 */
    public List<PublicInfoType> getInfoType(Map<String, Object> map) throws Exception;

    /** 某类型(lxdm)的信息列表, 分页 */
    public List<PublicInfo> getInfoListByType(Map<String, Object> map) throws Exception;

    /** 信息条数 */
    public int getCount(Map<String, Object> map) throws Exception;

    /** 按标题查询信息, 分页 */
    public List<PublicInfo> getListByTitle(Map<String, Object> map) throws Exception;

    /** 信息详情(xlh), 带附件 */
    public PublicInfo getInfo(Map<String, Object> map) throws Exception;
}
