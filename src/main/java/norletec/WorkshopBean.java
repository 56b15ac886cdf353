/*
 * Serializable holder for one workshop row, carrying code, name, responsible person, phone, valid
 * flag, remark and location as strings. WorkShopSetBean fills it from query results and reads it
 * to build insert and update SQL. All fields start as empty strings, so a bean from the
 * no-argument constructor returns null from a getter only after a setter stores null.
 */
package norletec;

import java.io.Serializable;

//工作车间实体Bean
public class WorkshopBean implements Serializable {
	/**
	 * Fixed serialization id; changing it makes instances serialized under the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 3246507110238905288L;

	//车间代码
    private String plantcod = "";
    //车间名称
    private String plantnam = "";
    //责任人姓名
    private String plantdir = "";
    //联系电话
    private String phn = "";
    //有效标志
    private String mrk = "";
    //备注信息
    private String remark = "";
    //车间坐标
    private String loc = "";
    //构造方法
    public WorkshopBean() {
    }

    /**
     * Arguments are assigned in the table's column order (code, name, responsible person, phone,
     * flag, remark, location), and nulls are stored as given, replacing the empty-string defaults.
     */
    public WorkshopBean(String plantcod,String plantnam,String plantdir,String phn,String mrk,String remark,String loc) {
        this.plantcod = plantcod;
        this.plantnam = plantnam;
        this.plantdir = plantdir;
        this.phn = phn;
        this.mrk = mrk;
        this.remark = remark;
        this.loc = loc;
    }
    /**
     * @return the loc
     */
    public String getLoc() {
        return loc;
    }
    /**
     * @param loc the loc to set
     */
    public void setLoc(String loc) {
        this.loc = loc;
    }
    /**
     * @return the mrk
     */
    public String getMrk() {
        return mrk;
    }
    /**
     * @param mrk the mrk to set
     */
    public void setMrk(String mrk) {
        this.mrk = mrk;
    }
    /**
     * @return the phn
     */
    public String getPhn() {
        return phn;
    }
    /**
     * @param phn the phn to set
     */
    public void setPhn(String phn) {
        this.phn = phn;
    }
    /**
     * @return the plantcod
     */
    public String getPlantcod() {
        return plantcod;
    }
    /**
     * @param plantcod the plantcod to set
     */
    public void setPlantcod(String plantcod) {
        this.plantcod = plantcod;
    }
    /**
     * @return the plantdir
     */
    public String getPlantdir() {
        return plantdir;
    }
    /**
     * @param plantdir the plantdir to set
     */
    public void setPlantdir(String plantdir) {
        this.plantdir = plantdir;
    }
    /**
     * @return the plantnam
     */
    public String getPlantnam() {
        return plantnam;
    }
    /**
     * @param plantnam the plantnam to set
     */
    public void setPlantnam(String plantnam) {
        this.plantnam = plantnam;
    }
    /**
     * @return the remark
     */
    public String getRemark() {
        return remark;
    }
    /**
     * @param remark the remark to set
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }


}
