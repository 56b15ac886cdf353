/*
 * Holds one detail line of a purchase notice as string properties; most fields default to empty
 * strings, while price, qty and amt start null.
 */
package norletec;

import java.io.Serializable;

/**
 * 程序阐述: 采购通知单 明细模型
 */
public class StockOrderdBean implements Serializable {
    /**
     * A fixed UID lets older streams load; any field they lack is null after deserialization, even
     * one that normally defaults to an empty string.
     */
    private static final long serialVersionUID = 1L;

    /**
     * stockordernum is a plain string and is not checked against anything.
     */
    private String stockordernum = "";/*采购通知单号*/
    private String seqno = "";/*序号*/
    private String goonum = "";/*货物编码*/
    private String splgoonum = "";/*供应商货号*/
    private String goonam = "";/*货物名称*/
    private String standard = "";/*规格*/
    private String unit = "";/*单位*/
    /* 单价、数量、金额未设置时为 null, 保存时取默认值 */
    private String price;/*单价*/
    private String qty;/*数量*/
    /**
     * amt is not computed from price and qty: with price 2.5 and qty 4 it stays null until setAmt
     * is called.
     */
    private String amt;/*金额*/
    private String remark = "";/*备注*/
    /**
     * constdate and constedate are independent strings, and no order between them is enforced.
     */
    private String constdate = "";/*开始日期*/
    private String constedate = "";/*交货日期*/

    /**
     * Leaves price, qty and amt null, so getPrice() put into text adds the word null until it is
     * set.
     */
    public StockOrderdBean() {
    }

    public String getStockordernum() {
        return stockordernum;
    }

    public void setStockordernum(String stockordernum) {
        this.stockordernum = stockordernum;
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

    public String getSplgoonum() {
        return splgoonum;
    }

    public void setSplgoonum(String splgoonum) {
        this.splgoonum = splgoonum;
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

    /**
     * Can return null, unlike the getters of fields that default to an empty string.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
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

    public String getConstedate() {
        return constedate;
    }

    public void setConstedate(String constedate) {
        this.constedate = constedate;
    }
}
