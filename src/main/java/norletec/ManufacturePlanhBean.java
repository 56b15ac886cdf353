/*
 * Holds the header of a monthly production plan as string properties, and its setters accept any
 * value, including null.
 */
package norletec;

import java.io.Serializable;

/**
 * 程序阐述: 月生产计划 单头模型
 */
public class ManufacturePlanhBean implements Serializable {
    /**
     * A stream missing one of these fields deserializes with that field null, because initializers
     * are skipped.
     */
    private static final long serialVersionUID = 1L;

    private String manufactureplannum = "";/*月生产计划单号*/
    private String operatdate = "";/*操作日期*/
    /**
     * operator and operatorman are stored independently, and so are plantcod and plantnam.
     */
    private String operator = "";/*操作人编码*/
    private String operatorman = "";/*操作人名称*/
    /**
     * status is stored as given, with no check against allowed values.
     */
    private String status = "";/*状态*/
    private String plantcod = "";/*车间编码*/
    private String plantnam = "";/*车间名称*/
    private String remark = "";/*备注*/

    /**
     * Lets frameworks create an empty header, with every field "", before the setters run.
     */
    public ManufacturePlanhBean() {
    }

    public String getManufactureplannum() {
        return manufactureplannum;
    }

    /**
     * Setters replace the field outright; passing null makes the matching getter return null.
     */
    public void setManufactureplannum(String manufactureplannum) {
        this.manufactureplannum = manufactureplannum;
    }

    public String getOperatdate() {
        return operatdate;
    }

    public void setOperatdate(String operatdate) {
        this.operatdate = operatdate;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getOperatorman() {
        return operatorman;
    }

    public void setOperatorman(String operatorman) {
        this.operatorman = operatorman;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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
}
