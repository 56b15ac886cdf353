/*
 * Holds one detail line of a material requisition as plain string properties with getters and
 * setters; it stores values as given and derives none of them.
 */
package norletec;

import java.io.Serializable;

/**
 * 程序阐述: 领料申请 明细模型
 */
public class DrawApplydBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps older streams readable after fields change; a field missing
     * from such a stream comes back null, because field initializers do not run during
     * deserialization.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every field starts as an empty string, so getters return "" rather than null unless a setter
     * stores null.
     */
    private String seqno = "";/*序号*/
    private String goonum = "";/*货物编码*/
    private String goonam = "";/*货物名称*/
    private String standard = "";/*规格*/
    private String unit = "";/*单位*/
    private String needqty = "";/*需求数量*/
    private String stockqty = "";/*库存数量*/
    private String qty = "";/*申请数量*/
    /**
     * Nothing here computes disqty from needqty, stockqty or qty; callers must set it themselves.
     */
    private String disqty = "";/*差异数量*/
    private String price = "";/*单价*/
    private String remark = "";/*备注*/
    /**
     * wahnum and wahnam are independent; setting one leaves the other unchanged.
     */
    private String wahnum = "";/*仓库编码*/
    private String wahnam = "";/*仓库名称*/

    /**
     * A public no-argument constructor lets JavaBeans tools and reflection create the object
     * before calling the setters.
     */
    public DrawApplydBean() {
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

    public String getNeedqty() {
        return needqty;
    }

    public void setNeedqty(String needqty) {
        this.needqty = needqty;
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

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getDisqty() {
        return disqty;
    }

    public void setDisqty(String disqty) {
        this.disqty = disqty;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getWahnum() {
        return wahnum;
    }

    public void setWahnum(String wahnum) {
        this.wahnum = wahnum;
    }

    public String getWahnam() {
        return wahnam;
    }

    public void setWahnam(String wahnam) {
        this.wahnam = wahnam;
    }
}
