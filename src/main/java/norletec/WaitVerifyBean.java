/*
 * Keeps the rows of the DBA.tbs_waitforverify table: it inserts, reads, updates, deletes, counts
 * and pages through them, and hands records in and out as WfverifyBean objects. Every public
 * method opens its own DBManipulation1("usr") connection and closes it in a finally block, so no
 * connection or row data lives between calls. Text inputs are trimmed and passed through the Utils
 * cleanup calls before they are put into hand-built SQL. Dates are stored with "1900-01-01
 * 00:00:00.000" standing for "no date", and the read methods turn that back into an empty string.
 * setVerifyStatus also copies a record into DBA.tbs_waitforpacking, which ties this table to the
 * packing step.
 */
package norletec;

import common.db.DBManipulation1;
import common.log.Logger;
import common.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.ejb.EJBException;

/**
 * Has no instance fields, so one instance can serve any number of callers; each method stands
 * alone and needs no earlier call, apart from the rows already in the table.
 */
public class WaitVerifyBean{


	
	private static final long serialVersionUID = 3871040843524707213L;
	
	/**
	 * Shared by every instance and used only in the catch blocks, where each method logs the SQL
	 * it was running before it rethrows.
	 */
	static Logger log = new Logger();

	public void replaceWithRealBusinessMethod() throws EJBException {}

	

    /**
     * Inserts one row built from verify under the key verifynum and returns what execUpdate
     * reports. If the key is empty after cleanup, or verify is null, no SQL runs and the method
     * returns true. Every field is read from verify and cleaned the same way before the INSERT is
     * built. Any failure, including a failing getter, is logged with the SQL text and rethrown as
     * an EJBException that carries only the message.
     */
    public boolean addOneVerify(String verifynum,WfverifyBean verify)
         throws EJBException {
    	    DBManipulation1 dbManipulation = null;      
        	String operatdate = "";
        	String operatorcod = "";
        	String manufactureordnum = "";
        	String plantcod = "";
        	String goonum = "";
        	String goonam = "";
        	String standard = "";
        	String unit = "";
        	String qty = "";
        	String measureupqty = "";
        	String measureuprate = "";
        	String provedate = "";
        	String proveman = "";
        	String remark = "";
        	String status = "";
            
            String strSql = "";
            
            boolean addflag = true;
            
    	    try{
    	    	    // The connection is made inside the try, so a failure here still reaches the
    	    	    // catch and the finally below.
    	    	    dbManipulation = new DBManipulation1("usr"); 
    	    	    
    	    	    //对待录入的【单据号】进行检查
    	    	    if(verifynum==null){
    	    	    	verifynum="";
    	    	    }else{
    	    	    	verifynum=verifynum.trim();
    	    	    }
    	    	    // The key is cleaned before the empty test that follows it, so a key made only
    	    	    // of spaces counts as empty and no insert runs.
    	    	    verifynum=Utils.pasteStr(verifynum);
    	    	    verifynum=Utils.specCharInSQL(verifynum);
    	    	    
    	    	    //如果待录入的【单据号】非空,以及对应的verify非空时进行实质动作
    	    	    if((!(verifynum.equals("")))&&(verify!=null)){
    	    	            /*-------------------把verify中对有的值和变量对应-----------------*/
    	    	    	    //对待录入的【录入日期】进行检查
        	    	    	operatdate=verify.getOperatdate();
        	    	    	// A null or empty date becomes the 1900-01-01 sentinel, which
        	    	    	// getWaitVerifyByVnm later turns back into an empty string.
        	    	    	if((operatdate==null)||(operatdate.equals(""))){
        	    	    		operatdate="1900-01-01 00:00:00.000";
        	    	    	}else{
        	    	    		operatdate=operatdate.trim();
        	    	    	}        	    
        	    	    	// Pads a bare date to the full timestamp form. For example
        	    	    	// "2021-03-04" (10 characters) becomes "2021-03-04 00:00:00.000",
        	    	    	// while a value already longer than 10 characters is left as given.
        	    	    	if(operatdate.length()<=10) operatdate+=" 00:00:00.000";
        	    	    	// Date fields get only specCharInSQL and skip the pasteStr step that
        	    	    	// every text field below goes through.
        	    	    	operatdate=Utils.specCharInSQL(operatdate);
    	    	    	//对应待录入的【录入人工号】进行检查
        	    	    	operatorcod=verify.getOperatorcod();
        	    	    	if(operatorcod==null){
        	    	    		operatorcod="";
        	    	    	}else{
        	    	    		operatorcod=operatorcod.trim();
        	    	    	}
        	    	    	// Each text field gets the same two steps, pasteStr and then
        	    	    	// specCharInSQL, in that order. The same order is used in the update
        	    	    	// and status methods, so a value stored by one method is cleaned the
        	    	    	// same way as by the others.
        	    	    	operatorcod=Utils.pasteStr(operatorcod);
        	    	    	operatorcod=Utils.specCharInSQL(operatorcod);        	
    	    	    	//对待录入的【生产订单号】进行检查
        	    	    	manufactureordnum=verify.getManufactureordnum();
        	    	    	if(manufactureordnum==null){
        	    	    		manufactureordnum="";
        	    	    	}else{
        	    	    		manufactureordnum=manufactureordnum.trim();
        	    	    	}
        	    	    	manufactureordnum=Utils.pasteStr(manufactureordnum);
        	    	    	manufactureordnum=Utils.specCharInSQL(manufactureordnum); 
    	    	    	//对待录入的【工厂代码】进行检查
        	    	    	plantcod=verify.getPlantcod();
        	    	    	if(plantcod==null){
        	    	    		plantcod="";
        	    	    	}else{
        	    	    	    	plantcod=plantcod.trim();
        	    	    	}        	    
        	    	    	plantcod=Utils.pasteStr(plantcod);
        	    	    	plantcod=Utils.specCharInSQL(plantcod);
    	    	    	//对待录入的【产品编码】进行检查
        	    	    	goonum=verify.getGoonum();
        	    	    	if(goonum==null){
        	    	    		goonum="";
        	    	    	}else{
        	    	    		goonum=goonum.trim();
        	    	    	}
        	    	    	goonum=Utils.pasteStr(goonum);
        	    	    	goonum=Utils.specCharInSQL(goonum);     	        	        	        	    	    	    
    	    	    	//对待录入的【产品名称】进行检查
        	    	    	goonam=verify.getGoonam();
        	    	    	if(goonam==null){
        	    	    		goonam="";
        	    	    	}else{
        	    	    		goonam=goonam.trim();
        	    	    	}
        	    	    	goonam=Utils.pasteStr(goonam);
        	    	    	goonam=Utils.specCharInSQL(goonam);    	    	    	    	    

    	    	    	//对待录入的【规格】进行检查
        	    	    	standard=verify.getStandard();
        	    	    	if(standard==null){
        	    	    		standard="";
        	    	    	}else{
        	    	    		standard=standard.trim();
        	    	    	}
        	    	    	standard=Utils.pasteStr(standard);
        	    	    	standard=Utils.specCharInSQL(standard);    	    			

    	    	    	//对待录入的【单位】进行检查
        	    	    	unit=verify.getUnit();
        	    	    	if(unit==null){
        	    	    		unit="";
        	    	    	}else{
        	    	    		unit=unit.trim();
        	    	    	}
        	    	    	unit=Utils.pasteStr(unit);
        	    	    	unit=Utils.specCharInSQL(unit);

    	    	    	//对待录入的【数量】进行检查
        	    	    	qty=verify.getQty();
        	    	    	// Quantities stay strings and go into the SQL in quotes; nothing here
        	    	    	// checks that they are numeric, so that is left to the database
        	    	    	// column.
        	    	    	if(qty==null){
        	    	    		qty="";
        	    	    	}else{
        	    	    		qty=qty.trim();
        	    	    	}
        	    	    	qty=Utils.pasteStr(qty);
        	    	    	qty=Utils.specCharInSQL(qty);

    	    	    	//对待录入的【计量单位数量】进行检查
        	    	    	measureupqty=verify.getMeasureupqty();
        	    	    	if(measureupqty==null){
        	    	    		measureupqty="";
        	    	    	}else{
        	    	    		measureupqty=measureupqty.trim();
        	    	    	}
        	    	    	measureupqty=Utils.pasteStr(measureupqty);
        	    	    	measureupqty=Utils.specCharInSQL(measureupqty);

    	    	    	//对待录入的【计量单位换算率】进行检查
        	    	    	measureuprate=verify.getMeasureuprate();
        	    	    	if(measureuprate==null){
        	    	    		measureuprate="";
        	    	    	}else{
        	    	    		measureuprate=measureuprate.trim();
        	    	    	}
        	    	    	measureuprate=Utils.pasteStr(measureuprate);
        	    	    	// The rate is stored exactly as the caller gave it. The percent form
        	    	    	// shown by getWaitVerifyByVnm is only made when the row is read back.
        	    	    	measureuprate=Utils.specCharInSQL(measureuprate);

    	    	    	//对待录入的【检验日期】进行检查
        	    	    	provedate=verify.getProvedate();
        	    	    	if((provedate==null)||(provedate.equals(""))){
        	    	    		provedate="1900-01-01 00:00:00.000";
        	    	    	}else{
        	    	    		provedate=provedate.trim();
        	    	    	}        	    
        	    	    	if(provedate.length()<=10) provedate+=" 00:00:00.000";
        	    	    	provedate=Utils.specCharInSQL(provedate);
    	    	    	//对应待录入的【检验人】进行检查
        	    	    	proveman=verify.getProveman();
        	    	    	if(proveman==null){
        	    	    		proveman="";
        	    	    	}else{
        	    	    		proveman=proveman.trim();
        	    	    	}
        	    	    	proveman=Utils.pasteStr(proveman);
        	    	    	proveman=Utils.specCharInSQL(proveman);  
        	    	    	
    	    	    	//对应待录入的【备注】进行检查
        	    	    	remark=verify.getRemark();
        	    	    	if(remark==null){
        	    	    		remark="";
        	    	    	}else{
        	    	    		remark=remark.trim();
        	    	    	}
        	    	    	remark=Utils.pasteStr(remark);
        	    	    	remark=Utils.specCharInSQL(remark);

    	    	    	//对应待录入的【状态】进行检查
        	    	    	status=verify.getStatus();
        	    	    	// A missing status defaults to "1", which is the same value the INSERT
        	    	    	// below writes as a constant.
        	    	    	if(status==null){
        	    	    		status="1";
        	    	    	}else{
        	    	    		status=status.trim();
        	    	    	}
        	    	    	status=Utils.pasteStr(status);
        	    	    	status=Utils.specCharInSQL(status);      
        	    	    	
            	    	    // The value list follows the column list position by position, so a
            	    	    // new column must be added at the same place in both. The c_status
            	    	    // column always gets the literal '1', so a new record always starts in
            	    	    // that status.
            	    	    strSql="insert DBA.tbs_waitforverify (c_verifynum," +
            	    			"c_operatdate,c_operatorcod,c_manufactureordnum,c_plantcod,c_goonum,c_goonam,c_standard,c_unit,c_qty,c_measureupqty,c_measureuprate,c_provedate,c_proveman," +
            	    			"c_remark,c_status)values('"+
            	    			verifynum+"','"+
            	    			operatdate+"','"+operatorcod+"','"+manufactureordnum+"','"+plantcod+"',"+"'"+
            	    			goonum+"','"+goonam+"','"+standard+"','"+unit+"','"+qty+"',"+"'"+
            	    			measureupqty+"','"+measureuprate+"','"+provedate+"','"+proveman+"','"+
            	    			remark+"','1')";

            	        // The result of execUpdate becomes the return value; a failure that throws
            	        // goes to the catch instead.
            	        addflag=dbManipulation.execUpdate(strSql);
    	    	    
    	    }
        }catch(Exception ex){
        	// strSql is still empty if the failure happened before the INSERT was built, for
        	// example in a getter on verify.
        	log.writeLog("ERROR","","","WaitVerifyBean","addOneVerify()","WaitVerifyBean--->addOneVerify():异常--->strSql="+strSql);
        	throw new EJBException(ex.getMessage());   			  	    
        }finally{
            try {
            	// Runs on every path. If the constructor threw, dbManipulation is still null, and
            	// the resulting NullPointerException is caught and printed here, so the original
            	// exception from the catch is the one the caller sees.
            	dbManipulation.disConnect();
            }catch(Exception e) {System.out.println("WaitVerifyBean-->addOneVerify():关闭数据库失败"+e.getMessage());}       
        }
    	    
           // Stays true when the guard skipped the insert, so a true result does not prove that a
           // row was written.
           return addflag;   
    }
	
	
    /**
     * Loads one record by its key and converts stored values into display form: dates are cut to
     * yyyy-MM-dd, the 1900 sentinel becomes empty, trailing characters are cut from quantities,
     * and the rate becomes a percentage. It returns a bean with its default field values when no
     * row matches, and never returns null unless an exception is thrown.
     */
    public WfverifyBean getWaitVerifyByVnm(String verifynum)
    throws EJBException {

      DBManipulation1 dbManipulation = null;
      String strSql = "";
      WfverifyBean verify=null;
      ArrayList al_Tmp = new ArrayList();
      ArrayList al_Tmp2 = new ArrayList();      
  	  String operatdate = "";
  	  String operatorcod = "";
  	  String manufactureordnum = "";
  	  String plantcod = "";
  	  String goonum = "";
  	  String goonam = "";
  	  String standard = "";
  	  String unit = "";
  	  String qty = "";
  	  String measureupqty = "";
  	  String measureuprate = "";
  	  String provedate = "";
  	  String proveman = "";
  	  String remark = "";
  	  String status = "";
      
    	String plantnam = "";
    	
      //根据数据的传入情况,进行查询记录
      try{
    	  
    	    dbManipulation = new DBManipulation1("usr");
    	    // The bean is made before the query runs, which is why a missing row still gives the
    	    // caller a bean and not null.
    	    verify=new WfverifyBean();
    	    //检验数据
    	    if(verifynum==null){verifynum="";
    	    }else verifynum=verifynum.trim();
    	    verifynum=Utils.pasteStr(verifynum);
    	    // Cleaned the same way as in addOneVerify, so a key is looked up in the same form in
    	    // which it was stored.
    	    verifynum=Utils.specCharInSQL(verifynum);

    	    //取出待检验的单据信息
            strSql = "select m.c_verifynum,m.c_operatdate,m.c_operatorcod,m.c_manufactureordnum,m.c_plantcod,"+
                     "m.c_goonum,m.c_goonam,m.c_standard,m.c_unit,m.c_qty,m.c_measureupqty,m.c_measureuprate,m.c_provedate,m.c_proveman,"+
                     "m.c_remark,m.c_status," +
                     "(select pc.c_plantnam from tba_plantcod as pc where pc.c_plantcod = m.c_plantcod) as c_plantnam "+
                     "from DBA.tbs_waitforverify as m where m.c_verifynum='"+verifynum+"' ";
            // The 17 tells execSQL how many columns each row holds: the 16 table columns plus the
            // c_plantnam subquery, read below as indexes 0 to 16. A column added to the SELECT
            // needs this number raised to match.
            al_Tmp=dbManipulation.execSQL(strSql,17);    //查询结果,置入al_Tmp中
  	        Iterator it = al_Tmp.iterator();
  	        //提取待检验单的记录明细
  	        if(it.hasNext()) {
  	        	// Only the first row is read; any further rows with the same key are ignored.
  	        	al_Tmp2=(ArrayList)it.next();
      	    	if(al_Tmp2.get(1)==null) operatdate="";else operatdate=al_Tmp2.get(1).toString().trim();
      	    	// Keeps the date part of a timestamp. For example "2021-03-04 00:00:00.000"
      	    	// becomes "2021-03-04".
      	    	if(operatdate.length()>10) operatdate=operatdate.substring(0,10);
  		    	if(al_Tmp2.get(2)==null) operatorcod="";else operatorcod=al_Tmp2.get(2).toString().trim();
  		    	if(al_Tmp2.get(3)==null) manufactureordnum="";else manufactureordnum=al_Tmp2.get(3).toString().trim();
  			    if(al_Tmp2.get(4)==null) plantcod="";else plantcod=al_Tmp2.get(4).toString().trim();
  			    if(al_Tmp2.get(5)==null) goonum="";else goonum=al_Tmp2.get(5).toString().trim();
  			    if(al_Tmp2.get(6)==null) goonam="";else goonam=al_Tmp2.get(6).toString().trim();
  			    if(al_Tmp2.get(7)==null) standard="";else standard=al_Tmp2.get(7).toString().trim();  			    
  			    if(al_Tmp2.get(8)==null) unit="";else unit=al_Tmp2.get(8).toString().trim();
  			    if(al_Tmp2.get(9)==null) qty="";else qty=al_Tmp2.get(9).toString().trim();
  		    	// Removes the last three characters of the quantity. For example "12.000" becomes
  		    	// "12". Any value of three or more characters is cut, whatever it holds.
  		    	if(qty.length()>=3) qty=qty.substring(0,qty.length()-3);
  		    	
  		    	
  			    if(al_Tmp2.get(10)==null) measureupqty="";else measureupqty=al_Tmp2.get(10).toString().trim();
  		    	if(measureupqty.length()>=3) measureupqty=measureupqty.substring(0,measureupqty.length()-3);
  			    // A null rate becomes "0", so the parse below then gives "0.0%".
  			    if(al_Tmp2.get(11)==null) measureuprate="0";else measureuprate=al_Tmp2.get(11).toString().trim();
  			    double rate=0;
  			    // A stored rate that is not numeric throws NumberFormatException here, which goes
  			    // to the catch and ends the whole read with an EJBException.
  			    rate=Double.parseDouble(measureuprate);
  			    rate=rate*10000;
  			    // Multiplying by 10000 and then dividing by 100 scales the fraction by 100. For
  			    // example 0.25 becomes 2500.0, then 25.0, and the line below turns it into
  			    // "25.0%".
  			    measureuprate=String.valueOf(rate/100);
  			    measureuprate=measureuprate+"%";
  			    
  			    
  			    if(al_Tmp2.get(12)==null) provedate="";else provedate=al_Tmp2.get(12).toString().trim();
  		    	if(provedate.length()>10) provedate=provedate.substring(0,10);
    	    	// This undoes the sentinel that add and update write for a missing date, so the
    	    	// caller sees an empty inspection date and not a date in 1900.
    	    	if(provedate.equals("1900-01-01")) provedate="";
  			    
  			    if(al_Tmp2.get(13)==null) proveman="";else proveman=al_Tmp2.get(13).toString().trim();
  			    if(al_Tmp2.get(14)==null) remark="";else remark=al_Tmp2.get(14).toString().trim();
  			    if(al_Tmp2.get(15)==null) status="";else status=al_Tmp2.get(15).toString().trim();

  			    // Comes from the subquery on tba_plantcod; it is null, and so becomes empty, when
  			    // the plant code has no matching row.
  			    if(al_Tmp2.get(16)==null) plantnam="";else plantnam=al_Tmp2.get(16).toString().trim();
  			    // The key is taken from the cleaned parameter and not from column 0 of the row.
  			    verify.setVerifynum(verifynum);
  			    verify.setOperatdate(operatdate);
  			    verify.setOperatorcod(operatorcod);
  			    verify.setManufactureordnum(manufactureordnum);
  			    verify.setPlantcod(plantcod);
  			    verify.setGoonum(goonum);
  			    verify.setGoonam(goonam);
  			    verify.setStandard(standard);
  			    verify.setUnit(unit);
  			    verify.setQty(qty);
  			    verify.setMeasureupqty(measureupqty);
  			    verify.setMeasureuprate(measureuprate);
  			    verify.setProvedate(provedate);
  			    verify.setProveman(proveman);
  			    verify.setRemark(remark);
  			    verify.setStatus(status);
  			    verify.setPlantnam(plantnam);
  		    }
  			    
      }catch(Exception ex){
   	    log.writeLog("ERROR","","","WaitVerifyBean","getWaitVerifyByVnm","WaitVerifyBean--->getWaitVerifyByVnm():异常--->strSql="+strSql);    	
        throw new EJBException(ex.getMessage());   			  	
  	  }finally{
         try {
         	dbManipulation.disConnect();
         }catch(Exception e) {System.out.println("WaitVerifyBean-->getWaitVerifyByVnm():关闭数据库失败"+e.getMessage());}      
  	  }
      return verify;
  }	
	
    
    /**
     * Overwrites every column of the row whose key matches verifynum, using the values in verify,
     * and returns what execUpdate reports. As in addOneVerify, an empty key or a null verify skips
     * the SQL and returns true.
     */
    public boolean updOneVerify(String verifynum,WfverifyBean verify)
    throws EJBException {

      DBManipulation1 dbManipulation = null;  
      boolean updflg = true;          
      String strSql = "";


	    String operatdate = "";
	    String operatorcod = "";
	    String manufactureordnum = "";
	    String plantcod = "";
	    String goonum = "";
	    String goonam = "";
	    String standard = "";
	    String unit = "";
	    String qty = "";
	    String measureupqty = "";
	    String measureuprate = "";
	    String provedate = "";
	    String proveman = "";
	    String remark = "";
	    String status = "";
	    

      //更新tbs_waitforverify表中的记录
      try{
    	  
    	    dbManipulation = new DBManipulation1("usr"); 
    	    //检查传入的单据号是否有效
    	    if(verifynum==null){verifynum="";
    	    }else verifynum=verifynum.trim();
    	    // The key goes through specialReal and then pasteStr here, not pasteStr and then
    	    // specCharInSQL as in the insert, so the WHERE value is cleaned differently from the
    	    // value that was stored.
    	    verifynum=Utils.specialReal(verifynum);
    	    verifynum=Utils.pasteStr(verifynum);
    	    
    	    
    	    // The same guard as in addOneVerify: nothing is changed for a blank key or a missing
    	    // bean.
    	    if((!verifynum.equals(""))&&(verify!=null)){
            	operatdate=verify.getOperatdate();
            	if((operatdate==null)||(operatdate.equals(""))) operatdate="1900-01-01 00:00:00.000";else operatdate=operatdate.trim();
            	// Same padding as on insert: "2021-03-04" is stored as "2021-03-04 00:00:00.000".
            	if(operatdate.length()<=10) operatdate+=" 00:00:00.000";    	    	    	    
            	operatdate=Utils.specCharInSQL(operatdate);
            	operatorcod=verify.getOperatorcod();
            	if(operatorcod==null) operatorcod="";else operatorcod=operatorcod.trim();
            	operatorcod=Utils.pasteStr(operatorcod);
            	operatorcod=Utils.specCharInSQL(operatorcod);        	

            	manufactureordnum=verify.getManufactureordnum();
            	if(manufactureordnum==null) manufactureordnum="";else manufactureordnum=manufactureordnum.trim();
            	manufactureordnum=Utils.pasteStr(manufactureordnum);
            	manufactureordnum=Utils.specCharInSQL(manufactureordnum);       

            	plantcod=verify.getPlantcod();
            	if(plantcod==null) plantcod="";else plantcod=plantcod.trim();
            	plantcod=Utils.pasteStr(plantcod);
            	plantcod=Utils.specCharInSQL(plantcod);       

            	goonum=verify.getGoonum();
            	if(goonum==null) goonum="";else goonum=goonum.trim();
            	goonum=Utils.pasteStr(goonum);
            	goonum=Utils.specCharInSQL(goonum);        

            	goonam=verify.getGoonam();
            	if(goonam==null) goonam="";else goonam=goonam.trim();
            	goonam=Utils.pasteStr(goonam);
            	goonam=Utils.specCharInSQL(goonam);          

            	standard=verify.getStandard();
            	if(standard==null) standard="";else standard=standard.trim();
            	standard=Utils.pasteStr(standard);
            	standard=Utils.specCharInSQL(standard);        

            	unit=verify.getUnit();
            	if(unit==null) unit="";else unit=unit.trim();
            	unit=Utils.pasteStr(unit);
            	unit=Utils.specCharInSQL(unit);      

            	qty=verify.getQty();
            	if(qty==null) qty="";else qty=qty.trim();
            	qty=Utils.pasteStr(qty);
            	qty=Utils.specCharInSQL(qty);

            	measureupqty=verify.getMeasureupqty();
            	if(measureupqty==null) measureupqty="";else measureupqty=measureupqty.trim();
            	measureupqty=Utils.pasteStr(measureupqty);
            	measureupqty=Utils.specCharInSQL(measureupqty);

            	measureuprate=verify.getMeasureuprate();
            	if(measureuprate==null) measureuprate="";else measureuprate=measureuprate.trim();
            	measureuprate=Utils.pasteStr(measureuprate);
            	measureuprate=Utils.specCharInSQL(measureuprate);

            	provedate=verify.getProvedate();
            	if((provedate==null)||(provedate.equals(""))) provedate="1900-01-01 00:00:00.000";else provedate=provedate.trim();
            	if(provedate.length()<=10) provedate+=" 00:00:00.000";

            	provedate=Utils.specCharInSQL(provedate);
            	proveman=verify.getProveman();
            	if(proveman==null) proveman="";else proveman=proveman.trim();
            	proveman=Utils.pasteStr(proveman);
            	proveman=Utils.specCharInSQL(proveman);  

            	remark=verify.getRemark();
            	if(remark==null) remark="";else remark=remark.trim();
            	remark=Utils.pasteStr(remark);
            	remark=Utils.specCharInSQL(remark);

            	status=verify.getStatus();
            	// The status is cleaned here, but the SET list below has no c_status, so this
            	// method leaves the stored status unchanged; status is changed only through
            	// setVerifyStatus.
            	if(status==null) status="1";else status=status.trim();
            	status=Utils.pasteStr(status);
            	status=Utils.specCharInSQL(status);  
            	
    			// The key column is matched but never set, so a record cannot be renamed here.
    			// isnull maps a null key to '', so the match is made on the key with nulls treated
    			// as empty.
    			strSql="update DBA.tbs_waitforverify set " +
    					"c_operatdate='"+operatdate+"'," +
    					"c_operatorcod='"+operatorcod+"',"+
    					"c_manufactureordnum='"+manufactureordnum+"',"+
    					"c_plantcod='"+plantcod+"',"+
    					"c_goonum='"+goonum+"',"+
    					"c_goonam='"+goonam+"',"+
    					"c_standard='"+standard+"',"+
    					"c_unit='"+unit+"',"+
    					"c_qty='"+qty+"',"+
    					"c_measureupqty='"+measureupqty+"',"+
    					"c_measureuprate='"+measureuprate+"',"+
    					"c_provedate='"+provedate+"',"+
    					"c_proveman='"+proveman+"',"+
    					"c_remark='"+remark+"' where isnull(c_verifynum,'')='"+verifynum+"'";
    	        // A key with no matching row is not reported as an error by this code; the result
    	        // is whatever execUpdate returns for that case.
    	        updflg = dbManipulation.execUpdate(strSql);            	                                    
            }			    
      }catch(Exception ex){
    	  log.writeLog("ERROR","","","WaitVerifyBean","updOneVerify","WaitVerifyBean--->updOneVerify():异常--->strSql="+strSql);    
        throw new EJBException(ex.getMessage());   			  	
  	  }finally{
         try {
         	dbManipulation.disConnect();
         }catch(Exception e) {System.out.println("WaitVerifyBean-->updOneVerify():关闭数据库失败"+e.getMessage());}      
  	  }
      // true also means "nothing attempted" when the guard above was false.
      return updflg;
  }	    
    

    /**
     * Fetches every row that matches the filters, newest c_operatdate first with ties broken by
     * key, and keeps only the rows of the requested page. pageIndex counts from 1. The page is put
     * in the returned map under "Record" as a list of WfverifyBean; the total for paging comes
     * from getWaitVerifyRecCount.
     */
    public HashMap getAllVerify(String bdate,String edate,int pageCount,int pageIndex,String worknum,String goonum,String status,String manufactureordnum)
            throws EJBException {
        DBManipulation1 dbManipulation = null;
        String strSql = "";
        int count = 0;
        HashMap hm = null;
        ArrayList al_Tmp = new ArrayList();
        ArrayList al_Tmp2 = new ArrayList();   
        ArrayList arraylist = new ArrayList();
        String tbdate="";
        String tedate="";
        int byear=0,eyear=0;
        String strManufactureordnum = "";
   	    String strStatus = "";
   	    String strWorknum = "";
   	    String strGoonum = "";

  	    String operatdate = "";
  	    String operatorcod = "";
  	    String goonam = "";
  	    String standard = "";
  	    String unit = "";
  	    String qty = "";
  	    String measureupqty = "";
  	    String measureuprate = "";
  	    String provedate = "";
  	    String proveman = "";
  	    String remark = "";
  	    String replantcod = "";
  	    String regoonum = "";
  	  
  	    String restatus = "";
  	    String verifynum="";
  	    
  	  String plantnam = "";


        try{
        	
        	 // The map is created first and the method never returns null; an error throws
        	 // instead.
        	 hm=new HashMap();
        	 dbManipulation = new DBManipulation1("usr");
    	     //处理传入的开始日期值
    	     if((bdate!=null)&&(!(bdate.equals("")))){
    	    	 // The first four characters must be digits; otherwise parseInt throws, and the
    	    	 // call ends with an EJBException.
    	    	 byear=Integer.parseInt(bdate.trim().substring(0,4));
    	    	 // Leap years only print a notice. In any other year a 29 February is pulled back
    	    	 // to the 28th, so "2023-02-29" becomes "2023-02-28" while "2024-02-29" is left
    	    	 // alone. The day test reads characters 5 to 9, so the input must be at least 10
    	    	 // characters long.
    	    	 if((byear%4==0)&&(byear%100!=0)||(byear%400==0)) System.out.println("WaitVerifyBean:getAllStockOrderh()-->提示:你输入的开始日期是润年,2月份是29天!");
    	    	 else if((bdate.trim().substring(5,7).trim().equals("02"))&&(bdate.trim().substring(8,10).trim().equals("29"))) bdate=bdate.trim().substring(0,8).trim()+"28";
    	    	 tbdate=bdate.trim();
    	     }else{
    	    	 // A missing start date widens the range down to the same 1900 sentinel used for
    	    	 // empty stored dates, so rows with no entry date are still matched.
    	    	 tbdate="1900-01-01";
    	     }
    	     //处理传入的结束日期值
    	     if((edate!=null)&&(!(edate.equals("")))){
    	    	 eyear=Integer.parseInt(edate.trim().substring(0,4));
    	    	 if((eyear%4==0)&&(eyear%100!=0)||(eyear%400==0)) System.out.println("WaitVerifyBean:getAllStockOrderh()-->提示:你输入的结束日期是润年,2月份是29天!");
    	    	 else if((edate.trim().substring(5,7).trim().equals("02"))&&(edate.trim().substring(8,10).trim().equals("29"))) edate=edate.trim().substring(0,8).trim()+"28";
    	    	 tedate=edate.trim();
    	     }else{
   	    	 // A missing end date gives an upper bound far enough ahead to include every stored
   	    	 // date.
   	    	 tedate="3000-01-01";
    	     }               
    	    //工厂
    	    if(worknum==null){worknum="";
    	    }else worknum=worknum.trim();
    	    worknum=Utils.pasteStr(worknum);
    	    worknum=Utils.specCharInSQL(worknum);
    	    // Every optional filter follows this pattern: empty input adds nothing, and otherwise
    	    // it adds an "and ..." clause that starts with a space, so the clauses can be joined
    	    // without a separator.
    	    if(worknum.equals("")){
    	    	strWorknum="";
    	    }else{
    	    	strWorknum=" and m.c_plantcod='"+worknum+"' ";
    	    }
    	    //处理传入的 生产订单号
    	    if(manufactureordnum==null){manufactureordnum="";
    	    }else manufactureordnum=manufactureordnum.trim();
    	    manufactureordnum=Utils.specCharInSQL(manufactureordnum);
    	    if(manufactureordnum.equals("")){
    	    	strManufactureordnum="";
    	    }else{
    	    	// This filter input gets specCharInSQL but not pasteStr, unlike the plant, status
    	    	// and goods inputs around it.
    	    	strManufactureordnum=" and m.c_manufactureordnum='"+manufactureordnum+"' ";
    	    }    	    
    	    //处理传入的状态值
    	    if(status==null){
   	    	 status="";
    	    }else status=status.trim();
    	    status=Utils.pasteStr(status);
    	    status=Utils.specCharInSQL(status);
    	    if(status.equals("")){
   	    	 strStatus="";
    	    }else{
    	    	// An exact match on status; an empty status returns rows in any status.
    	    	strStatus=" and (m.c_status='"+status+"') ";
    	    }
    	    //产品编码/名字/规格
    	    if(goonum==null){goonum="";
    	    }else goonum=goonum.trim();
    	    goonum=Utils.pasteStr(goonum);
    	    goonum=Utils.specCharInSQL(goonum);
    	    if(goonum.equals("")){
    	    	strGoonum="";
    	    }else{
    	    	// The one search text is matched as a case-insensitive substring against the name,
    	    	// the code and the specification, joined by OR. For example "ab" matches a row
    	    	// whose name is "Cable". isnull stops a null column from hiding a match in one of
    	    	// the others.
    	    	strGoonum=" and (lower(isnull(m.c_goonam,'')) like lower('%"+goonum+"%') "+
    	    			" or lower(isnull(m.c_goonum,'')) like lower('%"+goonum+"%') "+
    	    			" or lower(isnull(m.c_standard,'')) like lower('%"+goonum+"%')) ";
    	    }
    	    tbdate=Utils.specCharInSQL(tbdate);
    	    tedate=Utils.specCharInSQL(tedate);
    	    //得到所有的检验记录的sql
    	    strSql="select m.c_verifynum,m.c_operatdate,m.c_operatorcod,m.c_manufactureordnum,m.c_plantcod,"+
            "m.c_goonum,m.c_goonam,m.c_standard,m.c_unit,m.c_qty,m.c_measureupqty,m.c_measureuprate,m.c_provedate,m.c_proveman,"+
            "m.c_remark,m.c_status," +
            "(select pc.c_plantnam from tba_plantcod as pc where pc.c_plantcod = m.c_plantcod) as c_plantnam "+
    	    "from DBA.tbs_waitforverify as m where m.c_operatdate between '"+tbdate+"' and '"+tedate+"'"+strWorknum+strStatus+strManufactureordnum+strGoonum+
    	    "order by m.c_operatdate desc , m.c_verifynum desc";       	    
    	    //得到查询后的所有记录
            al_Tmp=dbManipulation.execSQL(strSql,17); 
    	    //开始记录指针
            Iterator it = al_Tmp.iterator();    	    
    	    // The whole result set is read into memory, and paging is done by counting rows here,
    	    // not in the SQL.
    	    while(it.hasNext()) {
    	    	WfverifyBean al = new WfverifyBean();
    	    	al_Tmp2=(ArrayList)it.next();
    	    	// Keeps the rows whose position falls between pageCount*(pageIndex-1) inclusive
    	    	// and pageCount*pageIndex exclusive. For example pageCount 10 and pageIndex 3 keep
    	    	// rows 20 to 29. A pageIndex of 0 or less gives an empty page.
    	    	if((count>=pageCount*(pageIndex-1))&&(count<(pageCount*pageIndex))){
    	    		    if(al_Tmp2.get(0)==null) verifynum="";else verifynum=al_Tmp2.get(0).toString().trim();
    	    	    	if(al_Tmp2.get(1)==null) operatdate="";else operatdate=al_Tmp2.get(1).toString().trim();
    	    	    	// The same cut to yyyy-MM-dd as in getWaitVerifyByVnm.
    	    	    	if(operatdate.length()>10) operatdate=operatdate.substring(0,10);
    	    	    	
    	    	    	if(al_Tmp2.get(2)==null) operatorcod="";else operatorcod=al_Tmp2.get(2).toString().trim();
    	    	    	if(al_Tmp2.get(3)==null) manufactureordnum="";else manufactureordnum=al_Tmp2.get(3).toString().trim();
    	    	    	if(al_Tmp2.get(4)==null) replantcod="";else replantcod=al_Tmp2.get(4).toString().trim();
    	    	    	if(al_Tmp2.get(5)==null) regoonum="";else regoonum=al_Tmp2.get(5).toString().trim();
    	    	    	if(al_Tmp2.get(6)==null) goonam="";else goonam=al_Tmp2.get(6).toString().trim();
    	    	    	if(al_Tmp2.get(7)==null) standard="";else standard=al_Tmp2.get(7).toString().trim();
    	    	    	if(al_Tmp2.get(8)==null) unit="";else unit=al_Tmp2.get(8).toString().trim();    
    	    	    	// Unlike getWaitVerifyByVnm, the quantity is kept as read here, with no
    	    	    	// trailing characters removed.
    	    	    	if(al_Tmp2.get(9)==null) qty="";else qty=al_Tmp2.get(9).toString().trim();
    	    	    	
    	    	    	if(al_Tmp2.get(10)==null) measureupqty="";else measureupqty=al_Tmp2.get(10).toString().trim();
    	    	    	// The rate is kept as read, or "0" when null. The percent conversion is
    	    	    	// done only for single-record reads.
    	    	    	if(al_Tmp2.get(11)==null) measureuprate="0";else measureuprate=al_Tmp2.get(11).toString().trim();
    	    	    	if(al_Tmp2.get(12)==null) provedate="";else provedate=al_Tmp2.get(12).toString().trim();
    	    	    	// The provedate is cut to 10 characters, but here the 1900 sentinel is not
    	    	    	// turned into an empty string, so list rows with no inspection date show
    	    	    	// "1900-01-01".
    	    	    	if(provedate.length()>10) provedate=provedate.substring(0,10);
    	    	    	if(al_Tmp2.get(13)==null) proveman="";else proveman=al_Tmp2.get(13).toString().trim();
    	    	    	if(al_Tmp2.get(14)==null) remark="";else remark=al_Tmp2.get(14).toString().trim();
    	    	    	if(al_Tmp2.get(15)==null) restatus="";else restatus=al_Tmp2.get(15).toString().trim();

    	    	    	if(al_Tmp2.get(16)==null) plantnam="";else plantnam=al_Tmp2.get(16).toString().trim();
    	    	    	al.setVerifynum(verifynum);
    	    	    	al.setOperatdate(operatdate);
    	    	    	al.setOperatorcod(operatorcod);
    	    	    	al.setManufactureordnum(manufactureordnum);
    	    	    	al.setPlantcod(replantcod);
    	    	    	al.setGoonum(regoonum);
    	    	    	al.setGoonam(goonam);
    	    	    	al.setStandard(standard);
    	    	    	al.setUnit(unit);
    	    	    	al.setQty(qty);
    	    	    	al.setMeasureupqty(measureupqty);
    	    	    	al.setMeasureuprate(measureuprate);
    	    	    	al.setProvedate(provedate);
    	    	    	al.setProveman(proveman);
    	    	    	al.setRemark(remark);
    	    	    	al.setStatus(restatus);
    	    	    	al.setPlantnam(plantnam);
    	    	    	arraylist.add(al);
    	    	}
    	    	// Counts every row, including those outside the page, so the positions used above
    	    	// are positions in the full sorted result.
    	    	count++;
    	    }//END WHILE
    	    // "Record" is the key callers read; the map holds no other entry.
    	    hm.put("Record",arraylist);
        }catch(Exception ex){
        	log.writeLog("ERROR","","","WaitVerifyBean","getAllVerify","WaitVerifyBean--->getAllVerify():异常--->strSql="+strSql);
        	throw new EJBException(ex.getMessage());			
		}finally{
             try {
             	dbManipulation.disConnect();
             }catch(Exception e) {System.out.println("WaitVerifyBean-->getAllVerify():关闭数据库失败"+e.getMessage());}         
        }
        return hm;
    }
    
    
    /**
     * Does two writes on one connection. It first sets c_status of the row keyed by verifynum, but
     * only when the key is not empty. It then always inserts a row into DBA.tbs_waitforpacking
     * built from verify and packingnum. It returns true only if both writes report success. A null
     * verify throws in the second step after the status update has already run.
     */
    public boolean setVerifyStatus(String verifynum,String status,WfverifyBean verify,String packingnum)
    throws EJBException {
    	
        DBManipulation1 dbManipulation = null;
    	String operatdate = "";
    	String operatorcod = "";
    	String manufactureordnum = "";
    	String plantcod = "";
    	String goonum = "";
    	String goonam = "";
    	String standard = "";
    	String unit = "";
    	String qty = "";

            
        String strSql = "";
        
        boolean updflg = true;
        boolean addflg = true;

  	  try{
  		    dbManipulation = new DBManipulation1("usr");    		    	    
	    
  		    if(verifynum==null){
  		    	verifynum="";
  		    }else{
  		    	verifynum=verifynum.trim();
  		    }
  		    verifynum=Utils.specCharInSQL(verifynum);
  		    // packingnum is cleaned only when present; unlike the other inputs it is not trimmed.
  		    if(packingnum!=null) packingnum=Utils.specCharInSQL(packingnum);
  		    // An empty key skips the status update, and updflg stays true, so the result then
  		    // depends only on the insert.
  		    if(!(verifynum.equals(""))){
  		    	if(status==null){
  		    		status="";
  		    	}else status=status.trim();
  		    	status=Utils.specCharInSQL(status);
  		        // Only c_status changes; all other columns of the row are left as they are.
  		        strSql="update DBA.tbs_waitforverify set c_status='"+status+"'"+" where c_verifynum='"+verifynum+"'";
  		        updflg = dbManipulation.execUpdate(strSql);  		    	
  		    }
    	    
	    	   //处理传入的数据
      	   	operatdate=verify.getOperatdate();
      	   	// The same date default and padding as in addOneVerify. Here a null verify has already
      	   	// caused an exception before this point is reached.
      	   	if((operatdate==null)||(operatdate.equals(""))){
      	   		operatdate="1900-01-01 00:00:00.000";
      	   	}else{
      	   		operatdate=operatdate.trim();
      	   	}        	    
      	   	if(operatdate.length()<=10) operatdate+=" 00:00:00.000";
      	   	operatdate=Utils.specCharInSQL(operatdate);
      	   	operatorcod=verify.getOperatorcod();
      	   	if(operatorcod==null){
      	   		operatorcod="";
      	   	}else{
      	   	  	operatorcod=operatorcod.trim();
      	   	}
      	   	operatorcod=Utils.pasteStr(operatorcod);
      	   	operatorcod=Utils.specCharInSQL(operatorcod);        	
          	manufactureordnum=verify.getManufactureordnum();
          	if(manufactureordnum==null){
          		manufactureordnum="";
          	}else{
          		manufactureordnum=manufactureordnum.trim();
          	}
          	manufactureordnum=Utils.pasteStr(manufactureordnum);
          	manufactureordnum=Utils.specCharInSQL(manufactureordnum); 
          	plantcod=verify.getPlantcod();
          	if(plantcod==null){
          		plantcod="";
          	}else{
          	    	plantcod=plantcod.trim();
          	}        	    
          	plantcod=Utils.pasteStr(plantcod);
          	plantcod=Utils.specCharInSQL(plantcod);
          	goonum=verify.getGoonum();
          	if(goonum==null){
          		goonum="";
          	}else{
          		goonum=goonum.trim();
          	}
          	goonum=Utils.pasteStr(goonum);
          	goonum=Utils.specCharInSQL(goonum);     	        	        	        	    	    	    
          	goonam=verify.getGoonam();
          	if(goonam==null){
          		goonam="";
          	}else{
          		goonam=goonam.trim();
          	}
          	goonam=Utils.pasteStr(goonam);
          	goonam=Utils.specCharInSQL(goonam);    	
        	standard=verify.getStandard();
        	if(standard==null){
        		standard="";
        	}else{
        		standard=standard.trim();
        	}
        	standard=Utils.pasteStr(standard);
        	standard=Utils.specCharInSQL(standard);    	    			
    	    	//对待录入的【单位】进行检查
        	unit=verify.getUnit();
        	if(unit==null){
        		unit="";
        	}else{
        		unit=unit.trim();
        	}
        	unit=Utils.pasteStr(unit);
        	unit=Utils.specCharInSQL(unit);
		    	//对待录入的【数量】进行检查
		     qty=verify.getMeasureupqty();
		    	// The c_qty of the packing row is taken from the bean's measureupqty, not from its
		    	// qty.
		    	if(qty==null){
		    		qty="";
		    	}else{
		    		qty=qty.trim();
		    	}
		    	qty=Utils.pasteStr(qty);
		    	qty=Utils.specCharInSQL(qty);   
            	// The packing row starts with an empty packer, the 1900-01-01 sentinel as its
            	// packing date, an empty remark and status '1'. Its verifynum column links it back
            	// to the record whose status was just set.
            	strSql="insert DBA.tbs_waitforpacking (" +
            			"c_packingnum," +
            			"c_verifynum," +
            			"c_operatdate," +
            			"c_operatorcod," +
            			"c_manufactureordnum," +
            			"c_plantcod," +
            			"c_goonum," +
            			"c_goonam," +
            			"c_standard," +
            			"c_unit," +
            			"c_qty," +
            			"c_packingman," +
            			"c_packingdate," +
            			"c_remark,"+
            	    	"c_status)values('"+
            	    	packingnum+"','"+
            	    	verifynum+"','"+
            	    	operatdate+"','"+
            	    	operatorcod+"','"+
            	    	manufactureordnum+"',"+"'"+
            	    	plantcod+"','"+
            	    	goonum+"','"+
            	    	goonam+"','"+
            	    	standard+"','"+
            	    	unit+"',"+"'"+
            	    	qty+"','','1900-01-01','','1'"+")";
        	        // This write runs whether or not the status update above ran.
        	        addflg=dbManipulation.execUpdate(strSql);
    }catch(Exception ex){
    	log.writeLog("ERROR","","","WaitVerifyBean","setVerifyStatus","WaitVerifyBean--->setVerifyStatus():异常--->strSql="+strSql);
    	throw new EJBException(ex.getMessage());   			  	    
    }finally{
        try {
        	dbManipulation.disConnect();
        }catch(Exception e) {System.out.println("WaitVerifyBean-->setVerifyStatus():关闭数据库失败"+e.getMessage());}   	 
    }      
    // Both flags start as true, so a step that did not run counts as success.
    if ((updflg)&&(addflg)){
       	return true;    	
    }else{
    	return false;
    }
}
    
    
    
    /**
     * Reports whether any row has the given key, by running a one-column SELECT 1 and checking for
     * at least one result row.
     */
    public boolean chkVfynumExistOrNot(String verifynum)
    throws EJBException {

      DBManipulation1 dbManipulation = null;
      boolean existflag = false;
      String strSql = "";
      ArrayList al_Tmp = new ArrayList();
      
      try{
    	    dbManipulation = new DBManipulation1("usr");  
    	    
	        if(verifynum==null) verifynum="";else verifynum=verifynum.trim();
	        // The key is cleaned with specialReal and pasteStr, the same as in updOneVerify, so
	        // this check and that update look the key up in the same form.
	        verifynum=Utils.specialReal(verifynum);
		    verifynum=Utils.pasteStr(verifynum);
		    strSql="select 1 from DBA.tbs_waitforverify where c_verifynum='"+verifynum+"'";
	        // The 1 is the column count of the SELECT 1 above.
	        al_Tmp=dbManipulation.execSQL(strSql,1);

	        Iterator it = al_Tmp.iterator();
	        // One matching row is enough; duplicate keys also give true.
	        if(it.hasNext()) existflag=true;
      }catch(Exception ex){
    	  log.writeLog("ERROR","","","WaitVerifyBean","chkVfynumExistOrNot","WaitVerifyBean--->chkVfynumExistOrNot():异常--->strSql="+strSql);      
          throw new EJBException(ex.getMessage());   			  	
  	  }finally{
         try {
        	dbManipulation.disConnect();
         }catch(Exception e) {System.out.println("WaitVerifyBean-->chkVfynumExistOrNot():关闭数据库失败"+e.getMessage());}      
  	  }
      return existflag;
  }	
    

    /**
     * Deletes every row whose key equals the cleaned verifynum and returns the result of
     * execUpdate.
     */
    public boolean delOneVerify(String verifynum)
    throws EJBException {

      DBManipulation1 dbManipulation = null;  
      boolean delflag=false;         
      String strSql = "";
      
      try{    	    
    	  	dbManipulation = new DBManipulation1("usr");
         
    	    //删除tbs_waitforverify表对应记录
    	    if(verifynum==null){
    	    	verifynum="";
    	    }else{
    	    	verifynum=verifynum.trim();
    	    }
    	    verifynum=Utils.pasteStr(verifynum);
    	    verifynum=Utils.specCharInSQL(verifynum);
        	// There is no empty-key guard here, unlike add and update: a null or blank key still
        	// runs the DELETE with '' as the key.
        	strSql="delete DBA.tbs_waitforverify where c_verifynum='"+verifynum+"'";
            delflag=dbManipulation.execUpdate(strSql);
        
      }catch(Exception ex){
    	  log.writeLog("ERROR","","","WaitVerifyBean","delOneVerify","WaitVerifyBean--->delOneVerify():异常--->strSql="+strSql);
        throw new EJBException(ex.getMessage());   			  	
  	  }finally{
         try {
         	dbManipulation.disConnect();
         }catch(Exception e) {System.out.println("WaitVerifyBean-->delOneVerify():关闭数据库失败"+e.getMessage());}      
  	  }
      // Starts as false, so a failure that throws never reaches this line, and a false result can
      // only come from execUpdate.
      return delflag;
  }	    
    
    
    /**
     * Returns the number of rows that match the date range, plant, production order and goods
     * filters, as text for use in paging with getAllVerify. The date and filter inputs are handled
     * the same way as in getAllVerify, but there is no status condition.
     */
    public String getWaitVerifyRecCount(String bdate,String edate,String worknum,String goonum,String usrid,String manufactureordnum)
            throws EJBException {

        DBManipulation1 dbManipulation = null;
        String strSql = "";
        String count="0";
        ArrayList al_Tmp = new ArrayList();
        ArrayList al_Tmp2 = new ArrayList();    
        String tbdate="";
        String tedate="";
        int byear=0,eyear=0;
	    String strWorknum = "";
	    String strGoonum = "";
	    String strManufactureordnum = "";
	    
        try{
    	      dbManipulation = new DBManipulation1("usr");
        	 
    	    //处理传入的开始日期值
    	     if((bdate!=null)&&(!(bdate.equals("")))){
    	    	 // The same year parse and 29 February adjustment as in getAllVerify, with the
    	    	 // same need for a 10-character yyyy-MM-dd input.
    	    	 byear=Integer.parseInt(bdate.trim().substring(0,4));
    	    	 if((byear%4==0)&&(byear%100!=0)||(byear%400==0)) System.out.println("WaitVerifyBean:getWaitVerifyRecCount()-->提示:你输入的开始日期是润年,2月份是29天!");
    	    	 else if((bdate.trim().substring(5,7).trim().equals("02"))&&(bdate.trim().substring(8,10).trim().equals("29"))) bdate=bdate.trim().substring(0,8).trim()+"28";
    	    	 tbdate=bdate.trim();
    	     }else{
    	    	 tbdate="1900-01-01";
    	     }
    	     //处理传入的结束日期值
    	     if((edate!=null)&&(!(edate.equals("")))){
    	    	 eyear=Integer.parseInt(edate.trim().substring(0,4));
    	    	 if((eyear%4==0)&&(eyear%100!=0)||(eyear%400==0)) System.out.println("WaitVerifyBean:getWaitVerifyRecCount()-->提示:你输入的结束日期是润年,2月份是29天!");
    	    	 else if((edate.trim().substring(5,7).trim().equals("02"))&&(edate.trim().substring(8,10).trim().equals("29"))) edate=edate.trim().substring(0,8).trim()+"28";
    	    	 tedate=edate.trim();
    	     }else{
    	    	 tedate="3000-01-01";
    	     }         
    	    //处理传入的 工厂 的值
    	    if(worknum==null){worknum="";
    	    }else worknum=worknum.trim();
    	    worknum=Utils.pasteStr(worknum);
    	    worknum=Utils.specCharInSQL(worknum);
    	    if(worknum.equals("")){
    	    	strWorknum="";
    	    }else{
    	    	// Column names have no m. prefix here because this query uses no table alias.
    	    	strWorknum=" and c_plantcod='"+worknum+"' ";
    	    }
    	    //处理传入的 生产订单号
    	    if(manufactureordnum==null){manufactureordnum="";
    	    }else manufactureordnum=manufactureordnum.trim();
    	    manufactureordnum=Utils.pasteStr(manufactureordnum);
    	    manufactureordnum=Utils.specCharInSQL(manufactureordnum);
    	    if(manufactureordnum.equals("")){
    	    	strManufactureordnum="";
    	    }else{
    	    	strManufactureordnum=" and c_manufactureordnum='"+manufactureordnum+"' ";
    	    }  
    	    //处理传入的 商品名称/编号
    	    if(goonum==null){goonum="";
    	    }else goonum=goonum.trim();
    	    goonum=Utils.pasteStr(goonum);
    	    goonum=Utils.specCharInSQL(goonum);
    	    if(goonum.equals("")){
    	    	strGoonum="";
    	    }else{
    	    	// The same case-insensitive substring search over the name, code and specification
    	    	// as in getAllVerify.
    	    	strGoonum=" and (lower(isnull(c_goonam,'')) like lower('%"+goonum+"%') "+
    	    			" or lower(isnull(c_goonum,'')) like lower('%"+goonum+"%') "+
    	    			" or lower(isnull(c_standard,'')) like lower('%"+goonum+"%')) ";
    	    }


    	    tbdate=Utils.specCharInSQL(tbdate);
    	    tedate=Utils.specCharInSQL(tedate);
    	    // Counts in SQL and does not fetch the rows, so it stays cheap even when getAllVerify
    	    // has to read the whole result.
    	    strSql="SELECT count(*) from DBA.tbs_waitforverify where c_operatdate between '"+
	    	tbdate+"' and '"+tedate+"'"+strWorknum+strGoonum+strManufactureordnum;
	        // One column per row: the count(*) value.
	        al_Tmp=dbManipulation.execSQL(strSql,1);
	        
	        Iterator it = al_Tmp.iterator();
	        if(it.hasNext()) {
  	    	al_Tmp2=(ArrayList)it.next();
  	    	// A missing row or an empty value becomes "0", so the caller always gets a number in
  	    	// text form.
  	    	if((al_Tmp2.get(0)==null)||(al_Tmp2.get(0).toString().trim().equals(""))) count="0";else count=al_Tmp2.get(0).toString().trim();
	    	    }

        }catch(Exception ex){
      	    log.writeLog("ERROR","","","WaitVerifyBean","getWaitVerifyRecCount","WaitVerifyBean--->getWaitVerifyRecCount():异常--->strSql="+strSql);        	
            throw new EJBException(ex.getMessage());   			  	
      	  }finally{
             try {
            	 dbManipulation.disConnect();
             }catch(Exception e) {System.out.println("WaitVerifyBean-->getWaitVerifyRecCount():关闭数据库失败"+e.getMessage());}      
      	  }
          // The count comes back as the database's text, not as an int; callers that do page
          // arithmetic must parse it.
          return count;
    }

}
