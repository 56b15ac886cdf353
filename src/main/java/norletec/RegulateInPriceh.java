/*
 * Holds the header of a purchase price adjustment as string properties; RegulateInPriced has a
 * field with the same name, but nothing here connects the two.
 */
package norletec;

import java.io.Serializable;

/**
 * 程序阐述: 进价调整 单头模型
 */
public class RegulateInPriceh implements Serializable {
    /**
     * With a fixed UID, a stream lacking a field deserializes with that field null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * All fields start null, unlike the empty-string defaults of the other beans, so callers must
     * test for null before use.
     */
    private String c_regulateinpricenum;/*进价调整单号*/
    private String c_operatdate;/*操作日期*/
    private String c_operatorcod;/*操作人编码*/
    private String c_operatorman;/*操作人名称*/
    /**
     * c_vdate is stored as text and is never parsed or compared with c_operatdate.
     */
    private String c_vdate;/*生效日期*/
    /**
     * Supplier code and name are set separately and are not checked against each other.
     */
    private String c_splnum;/*供应商编码*/
    private String c_splnam;/*供应商名称*/
    private String c_remark;/*备注*/
    /**
     * Any status string is accepted.
     */
    private String c_status;/*状态*/

    public RegulateInPriceh() {
    }

    public String getC_regulateinpricenum() {
        return c_regulateinpricenum;
    }

    public void setC_regulateinpricenum(String c_regulateinpricenum) {
        this.c_regulateinpricenum = c_regulateinpricenum;
    }

    public String getC_operatdate() {
        return c_operatdate;
    }

    public void setC_operatdate(String c_operatdate) {
        this.c_operatdate = c_operatdate;
    }

    public String getC_operatorcod() {
        return c_operatorcod;
    }

    public void setC_operatorcod(String c_operatorcod) {
        this.c_operatorcod = c_operatorcod;
    }

    public String getC_operatorman() {
        return c_operatorman;
    }

    public void setC_operatorman(String c_operatorman) {
        this.c_operatorman = c_operatorman;
    }

    public String getC_vdate() {
        return c_vdate;
    }

    public void setC_vdate(String c_vdate) {
        this.c_vdate = c_vdate;
    }

    public String getC_splnum() {
        return c_splnum;
    }

    public void setC_splnum(String c_splnum) {
        this.c_splnum = c_splnum;
    }

    public String getC_splnam() {
        return c_splnam;
    }

    public void setC_splnam(String c_splnam) {
        this.c_splnam = c_splnam;
    }

    public String getC_remark() {
        return c_remark;
    }

    public void setC_remark(String c_remark) {
        this.c_remark = c_remark;
    }

    public String getC_status() {
        return c_status;
    }

    public void setC_status(String c_status) {
        this.c_status = c_status;
    }
}
