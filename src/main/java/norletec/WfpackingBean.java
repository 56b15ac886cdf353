/*
 * Holds one production picking record as sixteen string fields, tying a picking number to a
 * production budget number, a production notice number, a plant and a goods item. It is built
 * either empty, with every field an empty string, or through the sixteen-argument constructor,
 * which copies each argument in declaration order and stores nulls as given. Plant code and plant
 * name are both kept, as are goods code and name, and nothing here keeps either pair consistent.
 * Quantities and dates are unparsed text, and the class has no equals or hashCode, so two beans
 * with identical fields count as different keys in a hash set.
 */
package norletec;

import java.io.Serializable;

/**
 * 程序阐述: 生产拣货模型
 * 如果发现该类的字段不够用,请注意对该类进行扩展
 */
public class WfpackingBean implements Serializable {
    /**
     * Kept fixed so serialized picking records stay readable after fields are added; changing it
     * makes older serialized data fail to load.
     */
    private static final long serialVersionUID = -6053579593951078759L;

    private String packingnum = "";/*生产拣货号*/
    private String verifynum = "";/*生产预算号*/
    private String operatdate = "";/*操作日期*/
    private String operatorcod = "";/*操作人编码*/
    private String manufactureordnum = "";/*生产通知单号*/
    private String plantcod = "";/*生产工厂编码*/
    private String goonum = "";/*商品编码*/
    private String goonam = "";/*商品名称*/
    private String standard = "";/*规格*/
    private String unit = "";/*单位*/
    /**
     * Text quantity; a caller summing picks must parse it, and the empty string left in an unset
     * bean makes Integer.parseInt or Double.parseDouble throw.
     */
    private String qty = "";/*拣货数量*/
    private String packingman = "";/*拣货部门*/
    private String packingdate = "";/*拣货时间*/
    private String remark = "";/*备注*/
    /**
     * Free text; this class defines and checks no status values.
     */
    private String status = "";/*状态*/
    /**
     * Kept next to plantcod without any lookup, so whoever fills the bean must set both.
     */
    private String plantnam = "";/*生产工厂名称*/


    public WfpackingBean() {
    }

    /**
     * Sixteen string parameters in declaration order; a positional mix-up such as packingman with
     * packingdate compiles without error, so check the order against the field list when adding a
     * field.
     */
    public WfpackingBean(String packingnum, String verifynum,
                         String operatdate, String operatorcod, String manufactureordnum,
                         String plantcod, String goonum, String goonam, String standard,
                         String unit, String qty, String packingman, String packingdate,
                         String remark, String status, String plantnam) {
        super();
        this.packingnum = packingnum;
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
        this.packingman = packingman;
        this.packingdate = packingdate;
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

    public String getPackingdate() {
        return packingdate;
    }

    public void setPackingdate(String packingdate) {
        this.packingdate = packingdate;
    }

    public String getPackingman() {
        return packingman;
    }

    public void setPackingman(String packingman) {
        this.packingman = packingman;
    }

    public String getPackingnum() {
        return packingnum;
    }

    public void setPackingnum(String packingnum) {
        this.packingnum = packingnum;
    }

    public String getPlantcod() {
        return plantcod;
    }

    public void setPlantcod(String plantcod) {
        this.plantcod = plantcod;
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
