/*
 * Holds one detail line of a purchase price adjustment as string properties, keeping the old and
 * new price side by side without comparing or parsing them.
 */
package norletec;

import java.io.Serializable;

/**
 * 程序阐述: 进价调整 明细模型
 */
public class RegulateInPriced implements Serializable {
    /**
     * A fixed UID lets older streams load; any fields they lack read back null, the same as unset
     * ones.
     */
    private static final long serialVersionUID = 1L;

    /**
     * No field has an initializer, so every getter returns null until its setter runs.
     */
    private String c_regulateinpricenum;/*进价调整单号*/
    private String c_seqno;/*序号*/
    private String c_goonum;/*货物编码*/
    private String c_goonam;/*货物名称*/
    private String c_standard;/*规格*/
    private String c_unit;/*单位*/
    /**
     * c_forestallprice is not filled from c_price or from anywhere else in this class, so both
     * prices must be set.
     */
    private String c_forestallprice;/*原价*/
    private String c_price;/*新价*/
    private String c_remark;/*备注*/

    /**
     * An object made here has all nine fields null, so putting one into text adds the word null.
     */
    public RegulateInPriced() {
    }

    public String getC_regulateinpricenum() {
        return c_regulateinpricenum;
    }

    public void setC_regulateinpricenum(String c_regulateinpricenum) {
        this.c_regulateinpricenum = c_regulateinpricenum;
    }

    public String getC_seqno() {
        return c_seqno;
    }

    public void setC_seqno(String c_seqno) {
        this.c_seqno = c_seqno;
    }

    public String getC_goonum() {
        return c_goonum;
    }

    public void setC_goonum(String c_goonum) {
        this.c_goonum = c_goonum;
    }

    public String getC_goonam() {
        return c_goonam;
    }

    public void setC_goonam(String c_goonam) {
        this.c_goonam = c_goonam;
    }

    public String getC_standard() {
        return c_standard;
    }

    public void setC_standard(String c_standard) {
        this.c_standard = c_standard;
    }

    public String getC_unit() {
        return c_unit;
    }

    public void setC_unit(String c_unit) {
        this.c_unit = c_unit;
    }

    public String getC_forestallprice() {
        return c_forestallprice;
    }

    public void setC_forestallprice(String c_forestallprice) {
        this.c_forestallprice = c_forestallprice;
    }

    public String getC_price() {
        return c_price;
    }

    public void setC_price(String c_price) {
        this.c_price = c_price;
    }

    public String getC_remark() {
        return c_remark;
    }

    public void setC_remark(String c_remark) {
        this.c_remark = c_remark;
    }
}
