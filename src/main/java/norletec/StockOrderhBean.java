/*
 * Holds the header of a 采购通知单 as plain string properties, each with a getter and setter that store
 * and return values with no check or conversion. The bean only carries values between whatever
 * reads and writes it. Every field starts as "", so a new bean returns "" rather than null until a
 * setter stores null.
 */
package norletec;

import java.io.Serializable;

/**
 * 程序阐述: 采购通知单 单头模型
 */
public class StockOrderhBean implements Serializable {
    /**
     * Fixed version number for Java serialization, so serialized instances keep matching this
     * class while the field layout stays compatible.
     */
    private static final long serialVersionUID = 1L;

    private String stockordernum = "";/*采购通知单号*/
    private String splnum = "";/*供应商编码*/
    private String splnam = "";/*供应商名称*/
    /**
     * Dates are kept as strings exactly as given; no format is enforced here, so parsing and
     * validation fall to the callers.
     */
    private String orddate = "";/*订单日期*/
    private String operator = "";/*操作人编码*/
    private String operatorman = "";/*操作人名称*/
    private String constdate = "";/*交货日期*/
    private String ex2 = "";/*通知方式*/
    private String remark = "";/*备注*/
    /**
     * Any string is accepted; the bean does not know which status codes are valid.
     */
    private String status = "";/*状态*/
    private String filename = "";/*附件文件名*/

    public StockOrderhBean() {
    }

    public String getStockordernum() {
        return stockordernum;
    }

    public void setStockordernum(String stockordernum) {
        this.stockordernum = stockordernum;
    }

    public String getSplnum() {
        return splnum;
    }

    public void setSplnum(String splnum) {
        this.splnum = splnum;
    }

    public String getSplnam() {
        return splnam;
    }

    public void setSplnam(String splnam) {
        this.splnam = splnam;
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

    public String getConstdate() {
        return constdate;
    }

    public void setConstdate(String constdate) {
        this.constdate = constdate;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
