/*
 * Describes one certificate entry with its type, template, address, state and qualification
 * fields; it is Serializable, but imageFile is transient, so a locally picked photo is left out
 * whenever the object goes through Java serialization.
 */
package com.dalnonor.driver.entity;

import java.io.File;
import java.io.Serializable;

public class Certificate implements Serializable {
    public int certificateId;
    public String typeName; // 证件名称
    public String typeExplain; // 类型说明
    public String template; // 证件模板
    public String address; // 详情地址
    public int state; // 证件状态
    public int certificateTypeId;
    public String remark;
    public int ifQualified;
    public transient File imageFile; // 本地选取的照片，不上传

    //    {"CertificateType":[{"address":"","certificateId":1,"certificateTypeId":2,"ifQualified":1,"licenceId":4,"remark":"","state":2,"template":"/00","typeExplain":"","typeName":"备案资料"}],"CertificateCount":2}
    public int licenceId;
}
