/*
 * Holds one detail line of a production plan as string properties; quantities and dates are text,
 * and nothing in the class computes or validates them.
 */
package norletec;

import java.io.Serializable;

/**
 * 程序阐述: 生产计划 明细模型
 */
public class ProducePlandBean implements Serializable {
    /**
     * Fixed at 1L, so older streams still load, and any fields they lack come back null.
     */
    private static final long serialVersionUID = 1L;

    private String seqno = "";/*序号*/
    private String goonum = "";/*货物编码*/
    private String goonam = "";/*货物名称*/
    private String standard = "";/*规格*/
    private String unit = "";/*单位*/
    /**
     * slplanqty, stockqty and qty are separate fields here; no relation between them is enforced.
     */
    private String slplanqty = "";/*月计划数量*/
    private String stockqty = "";/*库存数量*/
    private String qty = "";/*生产数量*/
    private String remark = "";/*备注*/
    /**
     * constdate and constdateb are independent strings; the class does not check that one comes
     * before the other.
     */
    private String constdate = "";/*完成日期*/
    private String constdateb = "";/*开始日期*/

    /**
     * Required for JavaBeans-style creation; every field starts as an empty string.
     */
    public ProducePlandBean() {
    }

    public String getSeqno() {
        return seqno;
    }

    public void setSeqno(String seqno) {
        this.seqno = seqno;
    }

    public String getGoonum() {
        return goonum;
    }

    public void setGoonum(String goonum) {
        this.goonum = goonum;
    }

    public String getGoonam() {
        return goonam;
    }

    public void setGoonam(String goonam) {
        this.goonam = goonam;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getSlplanqty() {
        return slplanqty;
    }

    public void setSlplanqty(String slplanqty) {
        this.slplanqty = slplanqty;
    }

    public String getStockqty() {
        return stockqty;
    }

    public void setStockqty(String stockqty) {
        this.stockqty = stockqty;
    }

    public String getQty() {
        return qty;
    }

    /**
     * Stores the value as given, so a number must already be formatted as text by the caller.
     */
    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getConstdate() {
        return constdate;
    }

    public void setConstdate(String constdate) {
        this.constdate = constdate;
    }

    public String getConstdateb() {
        return constdateb;
    }

    public void setConstdateb(String constdateb) {
        this.constdateb = constdateb;
    }
}
