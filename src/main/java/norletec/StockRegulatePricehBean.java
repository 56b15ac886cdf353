/*
 * Holds the header of a stock price adjustment as string fields, including a validity window from
 * bdate to edate and both a code and a name for the supplier and for the operator. Codes and names
 * are stored separately, and nothing here keeps a name in line with its code. Dates are plain
 * strings with no parsing, so the class accepts a window whose end precedes its start or an empty
 * one.
 */
package norletec;

import java.io.Serializable;

/**
 * 程序阐述: 备货调价 单头Bean
 * 如果发现该类的字段不够用,请注意对该类进行扩展
 */
public class StockRegulatePricehBean implements Serializable {
    /**
     * Kept fixed so serialized headers stay readable after fields are added; changing it makes
     * older serialized data fail to load.
     */
    private static final long serialVersionUID = 9133978824438504176L;

    private String regulatepricenum = "";/*备货调价单号*/
    private String operatdate = "";/*操作日期*/
    private String operatorcod = "";/*操作人员编码*/
    private String bdate = "";/*有效起始日期*/
    private String edate = "";/*有效终止日期*/
    private String splnum = "";/*供应商编码*/
    private String remark = "";/*备注*/
    /**
     * Free text; this class defines and checks no status values.
     */
    private String status = "";/*状态*/
    private String operatornam = "";/*操作人员名称*/
    private String splnam = "";/*供应商名称*/

    public StockRegulatePricehBean() {
    }

    /**
     * Ten string parameters in field declaration order; since all share one type, swapping bdate
     * and edate or splnum and splnam compiles silently. Any null passed in is stored as is,
     * replacing the empty default.
     */
    public StockRegulatePricehBean(String regulatepricenum, String operatdate,
                                   String operatorcod, String bdate, String edate, String splnum,
                                   String remark, String status, String operatornam, String splnam) {
        super();
        this.regulatepricenum = regulatepricenum;
        this.operatdate = operatdate;
        this.operatorcod = operatorcod;
        this.bdate = bdate;
        this.edate = edate;
        this.splnum = splnum;
        this.remark = remark;
        this.status = status;
        this.operatornam = operatornam;
        this.splnam = splnam;
    }

    public String getOperatornam() {
        return operatornam;
    }

    public void setOperatornam(String operatornam) {
        this.operatornam = operatornam;
    }

    public String getSplnam() {
        return splnam;
    }

    public void setSplnam(String splnam) {
        this.splnam = splnam;
    }

    public String getBdate() {
        return bdate;
    }

    public void setBdate(String bdate) {
        this.bdate = bdate;
    }

    public String getEdate() {
        return edate;
    }

    public void setEdate(String edate) {
        this.edate = edate;
    }

    public String getOperatdate() {
        return operatdate;
    }

    public void setOperatdate(String operatdate) {
        this.operatdate = operatdate;
    }

    public String getOperatorcod() {
        return operatorcod;
    }

    public void setOperatorcod(String operatorcod) {
        this.operatorcod = operatorcod;
    }

    public String getRegulatepricenum() {
        return regulatepricenum;
    }

    public void setRegulatepricenum(String regulatepricenum) {
        this.regulatepricenum = regulatepricenum;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSplnum() {
        return splnum;
    }

    public void setSplnum(String splnum) {
        this.splnum = splnum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
