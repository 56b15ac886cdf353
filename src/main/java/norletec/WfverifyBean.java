/*
 * Holds one production budget record as seventeen string fields, linking a budget number to a
 * production notice, a plant and a goods item, together with a quantity, a converted quantity and
 * a conversion rate. It is built either empty, with every field an empty string, or through the
 * seventeen-argument constructor, which copies each argument in declaration order and keeps nulls
 * as given. Nothing here computes or checks the converted quantity against qty and measureuprate;
 * all three are stored independently as text. Plant code and plant name are likewise held side by
 * side with no lookup between them, and the class has no equals or hashCode, so equal field values
 * do not make two beans equal.
 */
package norletec;

import java.io.Serializable;

/**
 * 程序阐述: 生产预算 模型
 * 如果发现该类的字段不够用,请注意对该类进行扩展
 */
public class WfverifyBean implements Serializable {
    /**
     * Kept fixed so serialized budget records stay readable after fields are added; changing it
     * makes older serialized data fail to load.
     */
    private static final long serialVersionUID = 4926475715258728241L;

    private String verifynum = "";/*生产预算单号*/
    private String operatdate = "";/*操作日期*/
    private String operatorcod = "";/*操作人员*/
    private String manufactureordnum = "";/*生产通知单号*/
    private String plantcod = "";/*生产工厂*/
    private String goonum = "";/*商品编码*/
    private String goonam = "";/*商品名称*/
    private String standard = "";/*规格*/
    private String unit = "";/*单位*/
    /**
     * Text quantity; the empty string of an unset bean makes Integer.parseInt or
     * Double.parseDouble throw, so callers parsing it must handle that case.
     */
    private String qty = "";/*数量*/
    /**
     * Not derived here: setting qty or measureuprate leaves measureupqty unchanged, so callers
     * that change one must reset the others themselves.
     */
    private String measureupqty = "";/*折算数量*/
    private String measureuprate = "";/*折算率*/
    private String provedate = "";/*确认时间*/
    private String proveman = "";/*确认部门*/
    private String remark = "";/*备注*/
    /**
     * Free text; this class defines and checks no status values.
     */
    private String status = "";/*状态*/
    /**
     * Kept next to plantcod without any lookup, so whoever fills the bean must set both.
     */
    private String plantnam = "";/*生产工厂名称*/

    public WfverifyBean() {
    }

    /**
     * Seventeen string parameters in declaration order, with qty, measureupqty and measureuprate
     * adjacent; since all are String, swapping any two compiles silently, so check the order
     * against the field list when adding a field.
     */
    public WfverifyBean(String verifynum, String operatdate, String operatorcod,
                        String manufactureordnum, String plantcod, String goonum,
                        String goonam, String standard, String unit, String qty,
                        String measureupqty, String measureuprate, String provedate,
                        String proveman, String remark, String status, String plantnam) {
        super();
        this.verifynum = verifynum;
        this.operatdate = operatdate;
        this.operatorcod = operatorcod;
        this.manufactureordnum = manufactureordnum;
        this.plantcod = plantcod;
        this.goonum = goonum;
        this.goonam = goonam;
        this.standard = standard;
        this.unit = unit;
        this.qty = qty;
        this.measureupqty = measureupqty;
        this.measureuprate = measureuprate;
        this.provedate = provedate;
        this.proveman = proveman;
        this.remark = remark;
        this.status = status;
        this.plantnam = plantnam;
    }

    public String getPlantnam() {
        return plantnam;
    }

    public void setPlantnam(String plantnam) {
        this.plantnam = plantnam;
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

    public String getManufactureordnum() {
        return manufactureordnum;
    }

    public void setManufactureordnum(String manufactureordnum) {
        this.manufactureordnum = manufactureordnum;
    }

    public String getMeasureupqty() {
        return measureupqty;
    }

    public void setMeasureupqty(String measureupqty) {
        this.measureupqty = measureupqty;
    }

    public String getMeasureuprate() {
        return measureuprate;
    }

    public void setMeasureuprate(String measureuprate) {
        this.measureuprate = measureuprate;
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

    public String getPlantcod() {
        return plantcod;
    }

    public void setPlantcod(String plantcod) {
        this.plantcod = plantcod;
    }

    public String getProvedate() {
        return provedate;
    }

    public void setProvedate(String provedate) {
        this.provedate = provedate;
    }

    public String getProveman() {
        return proveman;
    }

    public void setProveman(String proveman) {
        this.proveman = proveman;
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

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getVerifynum() {
        return verifynum;
    }

    public void setVerifynum(String verifynum) {
        this.verifynum = verifynum;
    }
}
