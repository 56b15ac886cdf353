/*
 * Holds the header of a production plan as string properties, with empty-string defaults and no
 * checks on any value.
 */
package norletec;

import java.io.Serializable;

/**
 * 程序阐述: 生产计划 单头模型
 */
public class ProducePlanhBean implements Serializable {
    /**
     * With the UID fixed, deserializing a stream written before a field existed leaves that field
     * null.
     */
    private static final long serialVersionUID = 1L;

    private String manufactureordnum = "";/*生产计划单号*/
    private String orddate = "";/*计划日期*/
    private String operator = "";/*操作人编码*/
    private String operatorman = "";/*操作人名称*/
    /**
     * manuplannum is a plain string; nothing here ties it to a ManufacturePlanhBean.
     */
    private String manuplannum = "";/*月生产计划单号*/
    private String status = "";/*状态*/
    /**
     * ex1 and ex2 take any string; the class gives them no format.
     */
    private String ex1 = "";/*车间编码*/
    private String ex2 = "";/*安装日期*/
    private String remark = "";/*备注*/
    /**
     * iomark and billtype are stored as given, with no list of allowed values.
     */
    private String iomark = "";/*内外标志*/
    private String billtype = "";/*单据类型*/

    /**
     * Lets the header be created empty and filled through setters.
     */
    public ProducePlanhBean() {
    }

    public String getManufactureordnum() {
        return manufactureordnum;
    }

    public void setManufactureordnum(String manufactureordnum) {
        this.manufactureordnum = manufactureordnum;
    }

    public String getOrddate() {
        return orddate;
    }

    public void setOrddate(String orddate) {
        this.orddate = orddate;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getOperatorman() {
        return operatorman;
    }

    public void setOperatorman(String operatorman) {
        this.operatorman = operatorman;
    }

    public String getManuplannum() {
        return manuplannum;
    }

    public void setManuplannum(String manuplannum) {
        this.manuplannum = manuplannum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEx1() {
        return ex1;
    }

    public void setEx1(String ex1) {
        this.ex1 = ex1;
    }

    public String getEx2() {
        return ex2;
    }

    public void setEx2(String ex2) {
        this.ex2 = ex2;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIomark() {
        return iomark;
    }

    public void setIomark(String iomark) {
        this.iomark = iomark;
    }

    public String getBilltype() {
        return billtype;
    }

    /**
     * Like every setter here, it overwrites the field, null included.
     */
    public void setBilltype(String billtype) {
        this.billtype = billtype;
    }
}
