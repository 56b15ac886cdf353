/*
 * Holds the header of a stock plan as string fields, set either all at once through the
 * eight-argument constructor or one by one through setters. The two constructors leave the object
 * in different states: the no-argument one gives every field an empty string, while the
 * eight-argument one copies its arguments as given and does not touch operatorman. The
 * stockplannum field has the same name and type as the one on StockPlandBean.
 */
package norletec;

import java.io.Serializable;

/**
 * 程序阐述: 备货计划 单头模型
 * 如果发现该类的字段不够用,请注意对该类进行扩展
 */
public class StockPlanhBean implements Serializable {
    /**
     * Kept fixed so serialized headers stay readable after fields are added; changing it makes
     * older serialized data fail to load.
     */
    private static final long serialVersionUID = 9047768383135675607L;

    private String stockplannum = "";/*备货计划单号*/
    private String operatdate = "";/*操作日期*/
    private String operatorcod = "";/*操作人编码*/
    /**
     * Declared without a starting value, so it is null unless the no-argument constructor or the
     * setter assigns it.
     */
    private String operatorman;/*操作人名称*/
    private String plantype;/*备货单类型(即计划单)*/
    private String wahnum = "";/*仓库编码*/
    private String needdate = "";/*需求日期*/
    private String remark = "";/*备注*/
    private String status = "";/*状态*/


    /**
     * Gives operatorman and plantype, which have no initializer, empty strings; the other four
     * assignments repeat their declared defaults.
     */
    public StockPlanhBean() {
        operatorman = "";
        plantype = "";
        wahnum = "";
        needdate = "";
        remark = "";
        status = "";
    }

    /**
     * operatorman is not a parameter, so after this constructor getOperatorman returns null until
     * setOperatorman is called.
     */
    public StockPlanhBean(String stockplannum, String operatdate, String operatorcod, String plantype,
                          String wahnum, String needdate, String remark, String status) {
        this.stockplannum = stockplannum;
        this.operatdate = operatdate;
        this.operatorcod = operatorcod;
        this.plantype = plantype;
        this.wahnum = wahnum;
        this.needdate = needdate;
        this.remark = remark;
        this.status = status;
    }

    public String getNeeddate() {
        return needdate;
    }

    public void setNeeddate(String needdate) {
        this.needdate = needdate;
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

    public String getPlantype() {
        return plantype;
    }

    public void setPlantype(String plantype) {
        this.plantype = plantype;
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

    public String getStockplannum() {
        return stockplannum;
    }

    public void setStockplannum(String stockplannum) {
        this.stockplannum = stockplannum;
    }

    public String getWahnum() {
        return wahnum;
    }

    public void setWahnum(String wahnum) {
        this.wahnum = wahnum;
    }

    public String getOperatorman() {
        return operatorman;
    }

    public void setOperatorman(String operatorman) {
        this.operatorman = operatorman;
    }

    /**
     * Static, so it returns the class-wide constant without needing an instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
