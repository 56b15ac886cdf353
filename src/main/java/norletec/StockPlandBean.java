/*
 * Holds one line row of a stock plan as plain text fields, filled through the no-argument
 * constructor and setters and read back through getters. Every field starts as an empty string, so
 * a fresh bean returns "" rather than null until a setter is given null. Quantities and dates are
 * kept as strings with no parsing or checking, so any conversion is left to the caller.
 */
package norletec;

import java.io.Serializable;

/**
 * 程序阐述: 备货计划表体模型类
 * 如果发现该类的字段不够用,请注意对该类进行扩展
 */
public class StockPlandBean implements Serializable {
    /**
     * Keeping this constant fixed lets rows serialized before new fields were added still
     * deserialize; changing it makes older serialized data unreadable.
     */
    private static final long serialVersionUID = 5636562644508209169L;

    private String stockplannum = "";/*备货计划单号*/
    private String seqno = "";/*序号*/
    private String goonum = "";/*商品编码*/
    private String goonam = "";/*商品名称*/
    private String standard = "";/*规格*/
    private String unit = "";/*单位*/
    /**
     * Stored as text, so callers that sum or sort quantities must parse first; compared as
     * strings, "9" sorts after "10".
     */
    private String qty = "";/*数量*/
    private String remark = "";/*备注*/
    private String constedate = "";/*期望完成时间*/
    private String constdate = "";/*完成时间*/

    /**
     * Held beside qty and manuqty with nothing here linking the three values, so updating one
     * never adjusts the others.
     */
    private String stockqty = "";/*库存量*/
    private String manuqty = "";/*通知生产量*/


    public StockPlandBean() {
    }

    public String getConstdate() {
        return constdate;
    }

    public void setConstdate(String constdate) {
        this.constdate = constdate;
    }

    public String getGoonam() {
        return goonam;
    }

    public void setGoonam(String goonam) {
        this.goonam = goonam;
    }

    public String getGoonum() {
        return goonum;
    }

    public void setGoonum(String goonum) {
        this.goonum = goonum;
    }

    public String getManuqty() {
        return manuqty;
    }

    public void setManuqty(String manuqty) {
        this.manuqty = manuqty;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSeqno() {
        return seqno;
    }

    public void setSeqno(String seqno) {
        this.seqno = seqno;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getStockplannum() {
        return stockplannum;
    }

    public void setStockplannum(String stockplannum) {
        this.stockplannum = stockplannum;
    }

    public String getStockqty() {
        return stockqty;
    }

    public void setStockqty(String stockqty) {
        this.stockqty = stockqty;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getConstedate() {
        return constedate;
    }

    public void setConstedate(String constedate) {
        this.constedate = constedate;
    }
}
