/*
 * Holds one line of a stock price adjustment as strings, pointing back to a row of an earlier
 * stock-in notice through stockindnum and orseqno and carrying the old and new quote side by side.
 * It is filled either by the no-argument constructor plus setters, leaving unset fields as empty
 * strings, or by the eleven-argument constructor, which copies each argument as given, null
 * included. There are no checks or derived values: nothing here compares forestallprice with price
 * or computes a difference.
 */
package norletec;

import java.io.Serializable;

/**
 * 程序阐述: 备货调价 备注单身Bean
 * 如果发现该类的字段不够用,请注意对该类进行扩展
 */
public class StockRegulatePricedBean implements Serializable {
    /**
     * Kept fixed so serialized adjustment lines stay readable after fields are added; changing it
     * makes older serialized data fail to load.
     */
    private static final long serialVersionUID = -2081989457417000626L;

    private String regulatepricenum = "";/*备货调价 调价单号*/
    private String seqno = "";/*序号*/
    private String orseqno = "";/*原备货入库通知单序号*/
    private String stockindnum = "";/*原备货入库通知单号*/
    private String goonum = "";/*商品编码*/
    private String goonam = "";/*商品名称*/
    private String standard = "";/*规格*/
    private String unit = "";/*单位*/
    /**
     * Prices stay text; to get a change such as 12.50 against 10.00, a caller parses both and
     * subtracts to get 2.50.
     */
    private String forestallprice = "";/*原报价*/
    private String price = "";/*现报价*/
    private String remark = "";/*备注*/

    public StockRegulatePricedBean() {
    }

    /**
     * The parameters follow the field declaration order, so positional calls must match it
     * exactly; swapping two adjacent strings such as forestallprice and price compiles without
     * error and silently stores the quotes reversed.
     */
    public StockRegulatePricedBean(String regulatepricenum, String seqno,
                                   String orseqno, String stockindnum, String goonum, String goonam,
                                   String standard, String unit, String forestallprice, String price,
                                   String remark) {
        super();
        this.regulatepricenum = regulatepricenum;
        this.seqno = seqno;
        this.orseqno = orseqno;
        this.stockindnum = stockindnum;
        this.goonum = goonum;
        this.goonam = goonam;
        this.standard = standard;
        this.unit = unit;
        this.forestallprice = forestallprice;
        this.price = price;
        this.remark = remark;
    }

    public String getForestallprice() {
        return forestallprice;
    }

    public void setForestallprice(String forestallprice) {
        this.forestallprice = forestallprice;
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

    public String getOrseqno() {
        return orseqno;
    }

    public void setOrseqno(String orseqno) {
        this.orseqno = orseqno;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public String getStockindnum() {
        return stockindnum;
    }

    public void setStockindnum(String stockindnum) {
        this.stockindnum = stockindnum;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
