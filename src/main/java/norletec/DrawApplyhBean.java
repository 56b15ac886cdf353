/*
 * Holds the header of a material requisition as plain string properties, with no validation and no
 * derived values.
 */
package norletec;

import java.io.Serializable;

/**
 * 程序阐述: 领料申请 单头模型
 */
public class DrawApplyhBean implements Serializable {
    /**
     * Kept at 1L across field changes; deserializing an older stream that lacks a field leaves
     * that field null instead of the empty-string default.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Defaults are empty strings, so putting an unset property into SQL or HTML text adds nothing
     * rather than the word null.
     */
    private String drawapplynum = "";/*领料申请单号*/
    private String operatdate = "";/*操作日期*/
    private String operatorcod = "";/*操作人编码*/
    private String operatorman = "";/*操作人名称*/
    /**
     * manufactureordnum is only a stored string; nothing checks it against a ProducePlanhBean with
     * the same value.
     */
    private String manufactureordnum = "";/*生产计划单号*/
    /**
     * status is free text; the class does not restrict its values or the order in which they
     * change.
     */
    private String status = "";/*状态*/
    /**
     * Code and name pairs, for warehouse and workshop alike, are set separately and can disagree.
     */
    private String wahnum = "";/*仓库编码*/
    private String wahnam = "";/*仓库名称*/
    private String plantcod = "";/*车间编码*/
    private String plantnam = "";/*车间名称*/
    private String remark = "";/*备注*/
    private String drawtype = "";/*领料类型*/

    /**
     * Public and argument-free so the object can be built by reflection and then filled through
     * setters.
     */
    public DrawApplyhBean() {
    }

    public String getDrawapplynum() {
        return drawapplynum;
    }

    public void setDrawapplynum(String drawapplynum) {
        this.drawapplynum = drawapplynum;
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

    public String getOperatorman() {
        return operatorman;
    }

    public void setOperatorman(String operatorman) {
        this.operatorman = operatorman;
    }

    public String getManufactureordnum() {
        return manufactureordnum;
    }

    public void setManufactureordnum(String manufactureordnum) {
        this.manufactureordnum = manufactureordnum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getPlantcod() {
        return plantcod;
    }

    public void setPlantcod(String plantcod) {
        this.plantcod = plantcod;
    }

    public String getPlantnam() {
        return plantnam;
    }

    public void setPlantnam(String plantnam) {
        this.plantnam = plantnam;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDrawtype() {
        return drawtype;
    }

    public void setDrawtype(String drawtype) {
        this.drawtype = drawtype;
    }
}
