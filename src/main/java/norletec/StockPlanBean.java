/*
 * Stores and reads stock plans, each made of one header row in DBA.tbs_stockplanh and numbered
 * detail rows in DBA.tbs_stockpland. It also lists manufacture plans from tbs_manufactureplanh
 * whose c_ex5 flag is not yet 'Y'. Every method opens its own DBManipulation1 connection on "usr",
 * builds its SQL as a string and disconnects in a finally block, so calls share no connection or
 * other state. addOneStockPlan and updOneStockPlan combine the header and detail methods. The read
 * methods turn null columns into empty strings and turn the date sentinels "1900-01-01" and
 * "3000-01-01" back into blanks; every failure is logged with its SQL and rethrown as
 * EJBException.
 */
package norletec;

import common.db.DBManipulation1;
import common.log.Logger;
import common.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.EJBException;

public class StockPlanBean
{
  /**
   * Shared by all instances; every catch block below writes one ERROR entry through it before
   * rethrowing.
   */
  static Logger log = new Logger();

  public StockPlanBean()
  {
  }

  /**
   * mark the manufacture plan with the given number as handled (c_ex5='Y')
   * @param manuordnum
   * @return
   */
  public boolean setManuOrdStatus(String manuordnum)
  {
    // Stays null if the constructor throws; disConnect in finally then fails on null, that failure
    // is only printed, and the EJBException from the catch block still propagates.
    DBManipulation1 dbManipulation = null;
    // Declared outside try so the catch block can log the statement that failed; it stays empty if
    // the failure came before the SQL was built.
    String strSql="";
    boolean updflg=false;
    try
    {
      dbManipulation = new DBManipulation1("usr");
      // Null becomes empty, so the blank check below skips the update and the method returns
      // false.
      if(manuordnum==null)
        manuordnum="";
      else
        manuordnum=manuordnum.trim();
      // pasteStr runs before the emptiness test, so the test sees the value as it will appear in
      // the SQL.
      manuordnum = Utils.pasteStr(manuordnum);
      if(!manuordnum.equals(""))
      {
          //update the c_ex5 of the table tbs_manufactureplanh
          strSql="update DBA.tbs_manufactureplanh"+
                 " set c_ex5='Y'"+
                 "where isnull(c_manufactureplannum,'')='"+ manuordnum+"'";
          // Once c_ex5 is 'Y' the plan drops out of getManuord, which filters on
          // isnull(c_ex5,'')!='Y'; the result is whatever execUpdate reports.
          updflg = dbManipulation.execUpdate(strSql);
        }

    }
    catch (Exception ex)
    {   log.writeLog("ERROR", "", "", "StockPlanBean", "setManuOrdStatus","StockPlanBean--->setManuOrdStatus()"+
                                                              ":异常--->strSql="+strSql);
        // Only the message is passed on; the original exception and its stack trace are not
        // chained.
        throw new EJBException(ex.getMessage());
    }
    finally
    {
      try
      {
        // Runs on success and on failure, so every call releases the connection it opened.
        dbManipulation.disConnect();
      }
      catch(Exception e)
      {
        // A disconnect failure is only printed, so it never replaces the method's result or its
        // exception.
        System.out.println("StockPlanBean-->setManuOrdStatus():关闭数据库失败"+e.getMessage());
      }
    }
    return updflg;
  }

  public void replaceWithRealBusinessMethod() throws EJBException
  {
  }

  /**
   * return the manufacture plans that are not yet marked as handled
   * @return hm with key Record
   */
  public HashMap getManuord() throws EJBException
  {
    DBManipulation1 dbManipulation = null;
    HashMap hm=null;
    ArrayList  al_Tmp = new ArrayList();
    ArrayList  al_Tmp2 = new ArrayList();
    ArrayList  arraylist = new ArrayList();
    String strSql="";
    String manufactureplannum="";
    String operatdate="";
    String operator="";
    String plantcod="";
    String remark="";
    String status="";
    String plantnam="";
    String operatorman="";
    try
    {
      // Created inside try, so the caller gets either a map with "Record" or an EJBException,
      // never a partly filled map.
      hm=new HashMap();
      dbManipulation = new DBManipulation1("usr");
      // Only plans with status 2, 3 or 5 and c_ex5 not 'Y' are listed, highest plan number first;
      // the scalar subqueries add the operator name and plant name, and substring keeps the first
      // 10 characters of the date, the yyyy-mm-dd part.
      strSql = "select m.c_manufactureplannum,substring(m.c_operatdate,1,10),"+
               "m.c_operator,(select s.c_stfnam from ta_stfcod as s where s.c_stfnum = m.c_operator) as operatorman,"+
               "m.c_plantcod,"+
               "m.c_remark,m.c_status,(select t.c_plantnam from DBA.tba_plantcod as t where t.c_plantcod=m.c_plantcod ) as plantnam"+
               " from tbs_manufactureplanh as m"+
               " where m.c_status in ('2','3','5') and isnull(m.c_ex5,'')!='Y' order by m.c_manufactureplannum desc";
      // The 8 is the number of selected columns and the row indexes below rely on it; adding a
      // column means changing both.
      al_Tmp = dbManipulation.execSQL(strSql,8);
      // Each element is one row as an ArrayList indexed by select position, column 0 being the
      // plan number.
      Iterator it = al_Tmp.iterator();
      while (it.hasNext())
      {
        // A fresh list per row, because each becomes its own entry in the result list.
        ArrayList  al = new ArrayList();
        al_Tmp2 = (ArrayList)it.next();
        //get manufactureplannum
        if(al_Tmp2.get(0) == null)
          manufactureplannum = "";
        else
          manufactureplannum=al_Tmp2.get(0).toString().trim();
        //get operatdate
        if(al_Tmp2.get(1) == null || al_Tmp2.get(1).toString().trim().equals("1900-01-01") || al_Tmp2.get(1).toString().trim().equals("3000-01-01"))
          operatdate="";
        else
          operatdate=al_Tmp2.get(1).toString().trim();
        //get operator
        if(al_Tmp2.get(2) == null)
          operator = "";
        else
          operator=al_Tmp2.get(2).toString().trim();
        //operatorman
        if(al_Tmp2.get(3) == null)
          operatorman="";
        else
          operatorman = al_Tmp2.get(3).toString().trim();
        //get plantcod
        if(al_Tmp2.get(4) == null)
          plantcod = "";
        else
          plantcod=al_Tmp2.get(4).toString().trim();
        //get remark
        if(al_Tmp2.get(5) == null)
          remark = "";
        else
          remark=al_Tmp2.get(5).toString().trim();
        //status
        if(al_Tmp2.get(6) == null || al_Tmp2.get(6).toString().trim().equals("") )
            status="确认";
          else
          {
            // Codes 2, 3 and 5 get their own labels; an empty code or any other number falls back
            // to the label of 2. A code that is not a number makes parseInt throw, which ends in
            // EJBException.
            switch(Integer.parseInt(al_Tmp2.get(6).toString().trim())) {
              case 2: status="确认";
                      break;
              case 3: status="部分安排";
                      break;
              case 5: status="安排完成";
                      break;
              default: status="确认";
                      break;
             }
            }
        //plantnam
        if(al_Tmp2.get(7) == null) 
          plantnam="";
        else
          plantnam=al_Tmp2.get(7).toString().trim();
        // Each row lists plan number, date, operator code, operator name, plant code, remark,
        // status label and plant name in this order; callers read by position, so keep the order
        // fixed.
        al.add(manufactureplannum);
        al.add(operatdate);
        al.add(operator);
        al.add(operatorman);
        al.add(plantcod);
        al.add(remark);
        al.add(status);
        al.add(plantnam);
        arraylist.add(al);
      }
      // The list is empty, not absent, when no plan matches.
      hm.put("Record",arraylist);
    }
    catch (Exception ex)
    {   log.writeLog("ERROR", "", "", "StockPlanBean", "getManuord","StockPlanBean--->getManuord()"+
                                                              ":异常--->strSql="+strSql);
        throw new EJBException(ex.getMessage());
    }
    finally
    {
      try
      {
        dbManipulation.disConnect();
      }
      catch(Exception e)
      {
        System.out.println("StockPlanBean-->getManuord():关闭数据库失败"+e.getMessage());
      }
    }
    return hm;
  }

  /*
   *add the stockplanbean information into the db
   */
  public boolean addOneStockPlan(String stockplannum,StockPlanhBean stockpnh,Vector stockpnd)
    {
      // Both flags start true, so a null header or null detail vector counts as success, and a
      // blank plan number skips both writes and returns true.
      boolean addflgh=true, addflgd=true;
      try
      {
        if(stockplannum==null)
          stockplannum="";
        else
          stockplannum=stockplannum.trim();
        if(!stockplannum.equals(""))
        {
          // The header is written first, then the details, each through a method that opens its
          // own connection; a header insert that returns false does not stop the detail insert.
          if(stockpnh!=null)
            addflgh=addOneStockPlanh(stockplannum,stockpnh);
          if(stockpnd!=null)
            addflgd=addOneStockPland(stockplannum,stockpnd);
        }
        if(addflgh&&addflgd)
          return true;
        else
          return false;
      }
      catch (Exception ex)
      {   log.writeLog("ERROR", "", "", "StockPlanBean", "addOneStockPlan","StockPlanBean--->addOneStockPlan()"+
                                                              ":异常--->"+ex.getMessage());
          // The helpers already throw EJBException; it is caught here, logged a second time and
          // rewrapped with the same message.
          throw new EJBException(ex.getMessage());
      }
    }

  /*
   *add the stockplanhbean information into the db
   */
  public boolean addOneStockPlanh(String stockplannum,StockPlanhBean stockpnh)
    {
      String operatdate,operatorcod,plantype,wahnum,needdate,remark,status;
      String strSql="";
      // Stays false when the plan number is blank or the bean is null, in which case nothing is
      // inserted.
      boolean addflg=false;
      DBManipulation1 dbManipulation = null;
      try
      {
        dbManipulation = new DBManipulation1("usr");
        if(stockplannum==null)
          stockplannum="";
        else
          stockplannum=stockplannum.trim();
        stockplannum = Utils.pasteStr(stockplannum);
        if(!stockplannum.equals("") && stockpnh!=null)
        {
          operatdate = stockpnh.getOperatdate();
          // An empty date is stored as "1900-01-01"; getStockPlanhBySpn and getAllStockPlanh show
          // that value as a blank again.
          if(operatdate==null || operatdate.equals(""))
          {
            operatdate="1900-01-01";
          }
          else
            operatdate=operatdate.trim();
          operatorcod=stockpnh.getOperatorcod();
          if(operatorcod==null)
            operatorcod="";
          else
            operatorcod=operatorcod.trim();
          plantype=stockpnh.getPlantype();
          if(plantype==null)
            plantype="";
          else
            plantype=plantype.trim();
          // Each value concatenated into the insert goes through pasteStr once, either here or
          // inline in the SQL below.
          plantype=Utils.pasteStr(plantype);
          wahnum=stockpnh.getWahnum();
          if(wahnum==null)
            wahnum="";
          else
            wahnum=wahnum.trim();
          wahnum = Utils.pasteStr(wahnum);
          needdate=stockpnh.getNeeddate();
          if(needdate==null || needdate.equals(""))
          {
            needdate="1900-01-01";
          }
          else
            needdate=needdate.trim();
          remark=stockpnh.getRemark();
          if(remark==null)
            remark="";
          else
            remark=remark.trim();
          remark = Utils.pasteStr(remark);
          status=stockpnh.getStatus();
          if(status==null)
            status="";
          else
            status=status.trim();
          // A new header always starts with c_status '1'; setStockPlanStatus changes it later, and
          // getAllStockPlanh shows an empty or unknown code with the same label as 1.
          strSql="insert DBA.tbs_stockplanh (c_stockplannum,c_operatdate,c_operatorcod,c_plantype,c_wahnum,c_needdate,c_remark,c_status)"+
                    " values ('"+stockplannum+"','"+Utils.pasteStr(operatdate)+"','"+Utils.pasteStr(operatorcod)+"','"+plantype+"','"+wahnum+"','"+Utils.pasteStr(needdate)+"','"+remark+"','1')";
          // Returns what execUpdate reports for this single insert.
          addflg = dbManipulation.execUpdate(strSql);
        }
      }
      catch (Exception ex)
      {   log.writeLog("ERROR", "", "", "StockPlanBean", "addOneStockPlanh","StockPlanBean--->addOneStockPlanh()"+
                                                              ":异常--->strSql="+strSql);
          throw new EJBException(ex.getMessage());
      }
      finally
      {
        try
        {
          dbManipulation.disConnect();
        }
        catch(Exception e)
        {
          System.out.println("StockPlanBean-->addOneStockPlanh():关闭数据库失败"+e.getMessage());
        }
      }
      return addflg;
    }

  /**
   * add the stockplandBean information into the db
   * @param stockplannum
   * @param stockpnd
   * @return
   */
  public boolean addOneStockPland(String stockplannum,Vector stockpnd)
  {
    boolean addflg=false;
    DBManipulation1 dbManipulation=null;
    StockPlandBean stockdata=null;
    String goonum="",goonam="",standard="",unit="",qty="",remark="",constdate="",constedate="",stockqty="",manuqty="";
    int seqno=0;
    String strSql="";
    try
    {
      dbManipulation = new DBManipulation1("usr");
      if(stockplannum==null)
        stockplannum="";
      else
        stockplannum=stockplannum.trim();
      stockplannum = Utils.pasteStr(stockplannum);
      // Starts true only for a non-blank number and a non-null vector, so an empty vector gives
      // true with no rows written, and invalid input gives false.
      addflg = !stockplannum.equals("") && stockpnd!=null;
      if(!stockplannum.equals("") && stockpnd!=null)
        for(int i=0;i<stockpnd.size();i++)
        {
          // Sequence numbers are 1-based and follow the vector order: the element at index 2 is
          // stored with c_seqno 3.
          seqno=i+1;
          // Every element must be a StockPlandBean; any other type throws ClassCastException,
          // which reaches the caller as EJBException.
          stockdata=(StockPlandBean)stockpnd.get(i);
          goonum=stockdata.getGoonum();
          goonam=stockdata.getGoonam();
          standard=stockdata.getStandard();
          unit=stockdata.getUnit();
          qty=stockdata.getQty();
          remark=stockdata.getRemark();
          constdate=stockdata.getConstdate();
          constedate=stockdata.getConstedate();
          stockqty=stockdata.getStockqty();
          manuqty=stockdata.getManuqty();

          if(goonum==null)
            goonum="";
          else
            goonum=goonum.trim();
          // Text fields go through specialCharForSave and then pasteStr; getStockPlandBySpn
          // applies neither call when reading them back.
          goonum = Utils.specialCharForSave(goonum);
          goonum = Utils.pasteStr(goonum);
          if(goonam==null)
            goonam="";
          else
            goonam=goonam.trim();

          goonam = Utils.specialCharForSave(goonam);
          goonam = Utils.pasteStr(goonam);
          if(standard==null)
            standard="";
          else
            standard=standard.trim();

          standard = Utils.specialCharForSave(standard);
          standard = Utils.pasteStr(standard);
          if(unit==null)
            unit="";
          else
            unit=unit.trim();
          unit = Utils.specialCharForSave(unit);
          unit = Utils.pasteStr(unit);
          // An empty quantity is stored as "0", while empty stock and manufacture quantities stay
          // empty strings, read back later as "0".
          if(qty==null || qty.equals(""))
            qty="0";
          else
            qty=qty.trim();
          if(remark==null)
            remark="";
          else
            remark=remark.trim();
          remark = Utils.specialCharForSave(remark);
          remark = Utils.pasteStr(remark);
          if(constdate==null)
            constdate="";
          else
            constdate=constdate.trim();
          if(constedate==null)
            constedate="";
          else
            constedate=constedate.trim();
          if(stockqty==null || stockqty.equals(""))
            stockqty="";
          else
            stockqty=stockqty.trim();
          if(manuqty==null || manuqty.equals(""))
            manuqty="";
          else
            manuqty=manuqty.trim();
          // All values, numbers and dates included, are sent as quoted literals; c_constedate is
          // last in the column list, so the two lists must stay aligned.
          strSql="insert DBA.tbs_stockpland "+
                  "(c_stockplannum,c_seqno,c_goonum,c_goonam,c_standard,c_unit,c_qty,c_remark,c_constdate,c_stockqty,c_manuqty,c_constedate)"+
                  " values('"+stockplannum+"','"+seqno+"','"+goonum+"','"+goonam+"','"+
                  standard+"','"+unit+"','"+Utils.pasteStr(qty)+"','"+remark+"','"+Utils.pasteStr(constdate)+"','"+Utils.pasteStr(stockqty)+"','"+Utils.pasteStr(manuqty)+"','"+Utils.pasteStr(constedate)+"')";
          // execUpdate is called before the && so every row is still tried after one fails; with
          // three rows and the second failing, rows 1 and 3 are inserted and false is returned.
          addflg = dbManipulation.execUpdate(strSql) && addflg;
        }
    }
    catch(Exception ex)
    {   log.writeLog("ERROR", "", "", "StockPlanBean", "addOneStockPland","StockPlanBean--->addOneStockPland()"+
                                                             ":异常--->strSql="+strSql);
        throw new EJBException(ex.getMessage());
    }
    finally
    {
      try
      {
        dbManipulation.disConnect();
      }
      catch(Exception e)
      {
        System.out.println("StockPlanBean-->addOneStockPland():关闭数据库失败"+e.getMessage());
      }
    }
    return addflg;
  }
  /*
   *return the stockPlanhBean information from a stockPlannum
   *an empty bean is returned if the stockPlan can't be found
   */
  public StockPlanhBean getStockPlanhBySpn(String stockplannum)
  {
    DBManipulation1 dbManipulation = null;
    StockPlanhBean stockpnh=null;
    ArrayList al_Tmp = new ArrayList();
    ArrayList al_Tmp2 = new ArrayList();
    String strSql="";
    String operatdate="",operatorcod="",operatorman="",plantype="",wahnum="",needdate="",remark="",status="";
    try
    {
      dbManipulation = new DBManipulation1("usr");
      // Created before the query, so an unknown number returns an empty bean rather than null.
      stockpnh=new StockPlanhBean();
      if(stockplannum==null)
        stockplannum="";
      else
        stockplannum=stockplannum.trim();
      stockplannum = Utils.pasteStr(stockplannum);
      // Selects 9 columns; the plan number at index 0 is not read back, the operator name comes
      // from ta_stfcod, and substring trims both dates to yyyy-mm-dd.
      strSql="select sh.c_stockplannum,substring(sh.c_operatdate,1,10),"+
             "sh.c_operatorcod,(select s.c_stfnam from ta_stfcod as s where s.c_stfnum = sh.c_operatorcod) as operatorman,"+
             "sh.c_plantype,sh.c_wahnum,substring(sh.c_needdate,1,10),"+
             "sh.c_remark,sh.c_status from DBA.tbs_stockplanh as sh"+
             " where sh.c_stockplannum='"+stockplannum+"' ";
      al_Tmp = dbManipulation.execSQL(strSql,9);
      Iterator it = al_Tmp.iterator();
      // Only the first matching row is used.
      if(it.hasNext())
      {
          al_Tmp2 = (ArrayList)it.next();
          // "1900-01-01" is the sentinel addOneStockPlanh and updOneStockPlanh write for a missing
          // date, shown here as blank.
          if(al_Tmp2.get(1) == null || al_Tmp2.get(1).toString().trim().equals("1900-01-01"))
            operatdate="";
          else
            operatdate=al_Tmp2.get(1).toString().trim();
          if(al_Tmp2.get(2) == null)
            operatorcod = "";
          else
            operatorcod=al_Tmp2.get(2).toString().trim();
          if(al_Tmp2.get(3) == null)
            operatorman = "";
          else
            operatorman=al_Tmp2.get(3).toString().trim();
          // ProcQuotForPage is applied to the operator name, plan type, remark and plan number;
          // dates, codes and status go out as read.
          operatorman = Utils.ProcQuotForPage(operatorman);
          if(al_Tmp2.get(4) == null)
            plantype = "";
          else
            plantype=al_Tmp2.get(4).toString().trim();
          plantype = Utils.ProcQuotForPage(plantype);
          if(al_Tmp2.get(5) == null)
            wahnum = "";
          else
            wahnum=al_Tmp2.get(5).toString().trim();
          if(al_Tmp2.get(6) == null || al_Tmp2.get(6).toString().trim().equals("1900-01-01"))
            needdate="";
          else
            needdate=al_Tmp2.get(6).toString().trim();
          if(al_Tmp2.get(7) == null)
            remark = "";
          else
            remark=al_Tmp2.get(7).toString().trim();
          remark = Utils.ProcQuotForPage(remark);
          if(al_Tmp2.get(8) == null)
            status = "";
          else
            status=al_Tmp2.get(8).toString().trim();
          // The number set here is the argument after trim and pasteStr, not the stored column
          // value.
          stockpnh.setStockplannum(Utils.ProcQuotForPage(stockplannum));
          stockpnh.setOperatdate(operatdate);
          stockpnh.setOperatorcod(operatorcod);
          stockpnh.setOperatorman(operatorman);
          stockpnh.setPlantype(plantype);
          stockpnh.setWahnum(wahnum);
          stockpnh.setNeeddate(needdate);
          stockpnh.setRemark(remark);
          stockpnh.setStatus(status);
      }
    }
    catch (Exception ex)
    {   log.writeLog("ERROR", "", "", "StockPlanBean", "getOneStockPlanh","StockPlanBean--->getOneStockPlanh()"+
                                                              ":异常--->strSql="+strSql);
        // The log entry above is labelled getOneStockPlanh, so entries from this method appear
        // under that name.
        throw new EJBException(ex.getMessage());
    }
    finally
    {
      try
      {
        dbManipulation.disConnect();
      }
      catch(Exception e)
      {
        System.out.println("StockPlanBean-->getOneStockPlanh():关闭数据库失败"+e.getMessage());
      }
    }
    return stockpnh;
  }
  /*
   * from stockplannum return one Vector of StockPlandBean
   * null will be returned if stockplannum is empty
   *
   * @param stockplannum the stock plan number
   * @return  Vector of StockPlandBean bean(or null)
   */
  public Vector getStockPlandBySpn(String stockplannum)
  {
    // Stays null when the number is blank; a valid number with no detail rows gives an empty
    // Vector.
    Vector vct=null;
    StockPlandBean stockpnd=null;
    DBManipulation1 dbManipulation = null;
    ArrayList al_Tmp = new ArrayList();
    ArrayList al_Tmp2 = new ArrayList();
    String strSql="";
    String seqno="",goonum="",goonam="",standard="",unit="",qty="",remark="",constdate="";
    String stockqty="";
    String manuqty="";
    String constedate="";
    // The number is normalised before try, so this step is not covered by the logging catch block.
    if(stockplannum==null)
      stockplannum="";
    else
      stockplannum=stockplannum.trim();
    stockplannum = Utils.pasteStr(stockplannum);
    try
    {
      dbManipulation = new DBManipulation1("usr");
      if(!stockplannum.equals(""))
      {
        vct=new Vector();
        // Selects 11 columns with no order by, so the rows come in the order the database returns
        // them, not necessarily by c_seqno.
        strSql = "select c_seqno,c_goonum,c_goonam,c_standard,c_unit,c_qty,c_remark,substring(c_constdate,1,10),c_stockqty,c_manuqty,substring(c_constedate,1,10) "+
                 " from tbs_stockpland "+
                 " where isnull(c_stockplannum,'')='"+stockplannum+"'";
        al_Tmp = dbManipulation.execSQL(strSql,11);
        Iterator it = al_Tmp.iterator();
        while (it.hasNext())
        {
          al_Tmp2 = (ArrayList)it.next();
          if(al_Tmp2.get(0) == null)
            seqno = "";
          else
            seqno = al_Tmp2.get(0).toString().trim();
          if(al_Tmp2.get(1) == null)
            goonum = "";
          else
            goonum = al_Tmp2.get(1).toString().trim();
          if(al_Tmp2.get(2) == null)
            goonam = "";
          else
            goonam = al_Tmp2.get(2).toString().trim();
          if(al_Tmp2.get(3) == null)
            standard = "";
          else
            standard = al_Tmp2.get(3).toString().trim();
          if(al_Tmp2.get(4) == null)
            unit = "";
          else
            unit = al_Tmp2.get(4).toString().trim();
          // Empty quantities read back as "0", including stock and manufacture quantities that
          // addOneStockPland stored as empty strings.
          if(al_Tmp2.get(5) == null || al_Tmp2.get(5).toString().trim().equals(""))
            qty = "0";
          else
            qty = al_Tmp2.get(5).toString().trim();
          if(al_Tmp2.get(6) == null)
            remark = "";
          else
            remark = al_Tmp2.get(6).toString().trim();
          if(al_Tmp2.get(7) == null)
            constdate = "";
          else
            constdate = al_Tmp2.get(7).toString().trim();
          if(al_Tmp2.get(8) == null || al_Tmp2.get(8).toString().trim().equals("") )
            stockqty = "0";
          else
            stockqty=al_Tmp2.get(8).toString().trim();
          if(al_Tmp2.get(9) == null|| al_Tmp2.get(9).toString().trim().equals("") ) 
            manuqty = "0";
          else
            manuqty=al_Tmp2.get(9).toString().trim();
          if(al_Tmp2.get(10) == null)
            constedate="";
          else
            constedate=al_Tmp2.get(10).toString().trim();
          // A new bean per row, since each one is kept in the returned Vector.
          stockpnd=new StockPlandBean();
          stockpnd.setSeqno(seqno);
          stockpnd.setGoonum(goonum);
          stockpnd.setGoonam(goonam);
          stockpnd.setStandard(standard);
          stockpnd.setUnit(unit);
          stockpnd.setQty(qty);
          stockpnd.setRemark(remark);
          stockpnd.setConstdate(constdate);
          stockpnd.setStockqty(stockqty);
          stockpnd.setManuqty(manuqty);
          stockpnd.setConstedate(constedate);
          vct.add(stockpnd);
        }
      }
    }
    catch (Exception ex)
    {   log.writeLog("ERROR", "", "", "StockPlanBean", "getStockPlandBySpn","StockPlanBean--->getStockPlandBySpn()"+
                                                              ":异常--->strSql="+strSql);
        throw new EJBException(ex.getMessage());
    }
    finally
    {
      try
      {
        dbManipulation.disConnect();
      }
      catch(Exception e)
      {
        System.out.println("StockPlanBean-->getStockPlandBySpn():关闭数据库失败"+e.getMessage());
      }
    }
    return vct;
  }

  /*
   *update the stockplan information in the db;
   *the detail rows are deleted and inserted again
   */
  public boolean updOneStockPlan(String stockplannum, StockPlanhBean stockpnh,
                                 Vector stockpnd)
  {
    DBManipulation1 dbManipulation = null;
    String strSql="";
    // All three flags start true, so steps skipped for a blank number or a null argument do not
    // make the result false.
    boolean proflg=true,updflgh=true,updflgd=true;
    try
    {
      dbManipulation = new DBManipulation1("usr");
      //header, delete and re-insert of the details in one transaction: on failure the plan stays as it was
      dbManipulation.beginTrans();
      if(stockplannum==null)
        stockplannum="";
      else
        stockplannum=stockplannum.trim();
      if(!stockplannum.equals(""))
      {
        // The header update goes through updOneStockPlanh, which opens its own DBManipulation1
        // connection; a null bean leaves the header as it is.
        if(stockpnh!=null)
          updflgh=updOneStockPlanh(stockplannum,stockpnh);
        // All detail rows of the plan are deleted and the vector is inserted again with c_seqno
        // from 1, so the details end up exactly as given; a null vector leaves the plan with no
        // details.
        strSql="delete DBA.tbs_stockpland"+
               " where c_stockplannum='"+Utils.pasteStr(stockplannum)+"'";
        proflg=dbManipulation.execUpdate(strSql);
        if(stockpnd!=null)
          updflgd=addOneStockPland(stockplannum,stockpnd);
      }
      // The commit runs even when a step returned false; only an exception skips it.
      dbManipulation.commit();
      if(proflg&&updflgh&&updflgd)
        return true;
      else
        return false;
    }
    catch (Exception ex)
    {   log.writeLog("ERROR", "", "", "StockPlanBean", "updOneStockPlan","StockPlanBean--->updOneStockPlan()"+
                                                              ":异常--->strSql="+strSql);
        throw new EJBException(ex.getMessage());
    }
    finally
    {
      try
      {
        dbManipulation.disConnect();
      }
      catch(Exception e)
      {
        System.out.println("StockPlanBean-->updOneStockPlan():关闭数据库失败"+e.getMessage());
      }
    }
  }

  /*
   *update the stockplanhBean information in the db
   */
  public boolean updOneStockPlanh(String stockplannum,StockPlanhBean stockpnh)
  {
    DBManipulation1 dbManipulation = null;
    // Starts true, so a blank number or null bean returns true without an update, unlike
    // addOneStockPlanh, which returns false there.
    boolean updflg=true;
    String strSql="";
    String operatdate="",operatorcod="",plantype="",wahnum="",needdate="",remark="",status="";
    try
    {
      dbManipulation = new DBManipulation1("usr");
      if(stockplannum==null)
        stockplannum="";
      else
        stockplannum=stockplannum.trim();
      stockplannum = Utils.pasteStr(stockplannum);
      if(!stockplannum.equals("") && stockpnh!=null)
      {
        operatdate = stockpnh.getOperatdate();
        if(operatdate==null || operatdate.equals(""))
        {
          // An empty date becomes the "1900-01-01" sentinel, as in addOneStockPlanh.
          operatdate="1900-01-01";
        }
        else
          operatdate=operatdate.trim();
        operatorcod=stockpnh.getOperatorcod();
        if(operatorcod==null)
          operatorcod="";
        else
          operatorcod=operatorcod.trim();
        plantype=stockpnh.getPlantype();
        if(plantype==null)
          plantype="";
        else
          plantype=plantype.trim();
        wahnum=stockpnh.getWahnum();
        if(wahnum==null)
          wahnum="";
        else
          wahnum=wahnum.trim();
        wahnum = Utils.pasteStr(wahnum);
        needdate=stockpnh.getNeeddate();
        if(needdate==null || needdate.equals(""))
          needdate="1900-01-01";
        else
          needdate=needdate.trim();
        remark=stockpnh.getRemark();
        if(remark==null)
          remark="";
        else
          remark=remark.trim();
        remark = Utils.pasteStr(remark);
        status=stockpnh.getStatus();
        if(status==null)
          status="";
        else
          status=status.trim();
        status = Utils.pasteStr(status);
        // c_status is not part of this update and stays as it was; status changes go through
        // setStockPlanStatus.
        strSql="update DBA.tbs_stockplanh set c_operatdate='"+Utils.pasteStr(operatdate)+"',"+
                                              "c_operatorcod='"+Utils.pasteStr(operatorcod)+"',"+
                                              "c_plantype='"+Utils.pasteStr(plantype)+"',"+
                                              "c_wahnum='"+wahnum+"',"+
                                              "c_needdate='"+Utils.pasteStr(needdate)+"',"+
                                              "c_remark='"+remark+"' "+
               "where isnull(c_stockplannum,'')='"+stockplannum+"'";
        // Returns what execUpdate reports for the update.
        updflg=dbManipulation.execUpdate(strSql);
      }
    }
    catch (Exception ex)
    {   log.writeLog("ERROR", "", "", "StockPlanBean", "updOneStockPlanh","StockPlanBean--->updOneStockPlanh()"+
                                                              ":异常--->strSql="+strSql);
        throw new EJBException(ex.getMessage());
    }
    finally
    {
      try
      {
        dbManipulation.disConnect();
      }
      catch(Exception e)
      {
        System.out.println("StockPlanBean-->updOneStockPlanh():关闭数据库失败"+e.getMessage());
      }
    }
    return updflg;
  }

  /*
   *return one page of the stockplanh information list
   *@return hm with key Record, the stockplanh list
   */
  public HashMap getAllStockPlanh(String bdate,String edate,int pageCount,int pageIndex,String wahnum,String stockplannum,
                                 String status,String helpmark,String strwhere)
  {
    DBManipulation1 dbManipulation = null;
    HashMap hm=null;
    ArrayList  al_Tmp = new ArrayList();
    ArrayList  al_Tmp2 = new ArrayList();
    ArrayList  arraylist = new ArrayList();
    String strHelpMark="", strWahnum="", strMachnum="";
    String tbdate="",tedate="";
    int byear=0,eyear=0;
    String strSql="";
    String strStatus="";
    int count=0;
    String operatdate="",operatorman="",plantype="",needdate="",remark="",strwahnam="",strstockplannum="",strstatus="";
    try
    {
      hm=new HashMap();
      dbManipulation = new DBManipulation1("usr");
      // A blank start date becomes "1900-01-01" and a blank end date "3000-01-01", so an open end
      // of the range matches every date between those bounds.
      if(bdate!=null && !bdate.equals(""))
      {
        // Dates must begin with yyyy-mm-dd; a shorter or non-numeric value throws, and the call
        // ends in EJBException.
        byear=Integer.parseInt(bdate.trim().substring(0, 4));
        // In a leap year the date is kept and a note is printed; otherwise 29 February becomes the
        // 28th, so "2023-02-29" turns into "2023-02-28" while "2024-02-29" stays as it is.
        if(((byear%4==0)&&(byear%100!=0))||(byear%400==0))
          System.out.println("StockPlanBean:getAllStockPlanh()-->提示:你输入的开始日期是润年,2月份是29天!");
        else if(bdate.trim().substring(5,7).trim().equals("02")&&bdate.trim().substring(8,10).trim().equals("29"))
          bdate=bdate.trim().substring(0,8).trim()+"28";
        tbdate=bdate.trim();
      }else
        tbdate="1900-01-01";
      if(edate!=null && !edate.equals(""))
      {
        eyear=Integer.parseInt(edate.trim().substring(0, 4));
        if(((eyear%4==0)&&(eyear%100!=0))||(eyear%400==0))
          System.out.println("StockPlanBean:getAllStockPlanh()-->提示:你输入的结束日期是润年,2月份是29天!");
        else if(edate.trim().substring(5,7).trim().equals("02")&&edate.trim().substring(8,10).trim().equals("29"))
          edate=edate.trim().substring(0,8).trim()+"28";
        tedate=edate.trim();
      }else
        tedate="3000-01-01";
      if(helpmark==null)
        helpmark="";
      else
        helpmark=helpmark.trim();
      helpmark=Utils.pasteStr(helpmark);
      // specCharInSQL runs after pasteStr and only on the search text that goes into the like
      // patterns.
      helpmark=Utils.specCharInSQL(helpmark);
      // The search text is matched case-insensitively, as a substring, against the plan number,
      // the warehouse name and the operator name.
      if(helpmark.equals(""))
        strHelpMark="";
      else
        strHelpMark=" and (lower(isnull(m.c_stockplannum,'')) like lower('%"+helpmark+"%')"+
                    " or lower(isnull((select p.c_wahnam from tba_wahset as p where m.c_wahnum = p.c_wahnum),'')) like lower('%"+helpmark+"%') "+
                    " or lower(isnull((select s.c_stfnam from ta_stfcod as s where s.c_stfnum = m.c_operatorcod),'')) like lower('%"+helpmark+"%')) ";
      if(wahnum==null)
        wahnum="";
      else
        wahnum=wahnum.trim();
      if(wahnum.equals(""))
        strWahnum="";
      else
        strWahnum=" and m.c_wahnum='"+Utils.pasteStr(wahnum)+"' ";
      if(stockplannum==null)
        stockplannum="";
      else
        stockplannum=stockplannum.trim();
      if(stockplannum.equals(""))
        strMachnum="";
      else
        strMachnum=" and m.c_stockplannum='"+Utils.pasteStr(stockplannum)+"' ";
      if(status==null)
        status="";
      else
        status=status.trim();
      // With no status filter, plans with status '0' are hidden; with a filter, only that code is
      // listed, '0' included.
      if(!status.equals(""))
        strStatus=" and (isnull(m.c_status,'')='"+Utils.pasteStr(status)+"') ";
      else
        strStatus=" and isnull(m.c_status,'')!='0' ";
      // strwhere is appended as the last clause, so it must be an order by or further
      // and-conditions; a non-empty value replaces the default ordering.
      if(strwhere==null||strwhere.equals(""))
        strwhere=" order by m.c_operatdate desc,m.c_stockplannum desc ";
      else
        strwhere=strwhere.trim();
      // A search text overrides the warehouse and plan number filters, which are dropped.
      if(!strHelpMark.equals(""))
      {
          strWahnum="";strMachnum="";
      }
      tbdate=Utils.pasteStr(tbdate);
      tedate=Utils.pasteStr(tedate);
      // The filters follow the date range in a fixed order; the whole result is fetched and paged
      // in Java below.
      strSql="select m.c_stockplannum,substring(m.c_operatdate,1,10),"+
             "(select st.c_stfnam from ta_stfcod as st where st.c_stfnum = m.c_operatorcod) as operatorman,"+
             "m.c_plantype,m.c_status,(select sp.c_wahnam from tba_wahset as sp where sp.c_wahnum = m.c_wahnum) as c_wahnam,"+
             "m.c_remark,substring(m.c_needdate,1,10)"+
             " from DBA.tbs_stockplanh as m where m.c_operatdate between '"+tbdate+
             "' and '"+tedate+"' "+
               strWahnum+strMachnum+strStatus+
               strHelpMark+strwhere;
      al_Tmp = dbManipulation.execSQL(strSql,8);
      Iterator it = al_Tmp.iterator();
      while (it.hasNext())
      {
        // Allocated for every row, but only rows on the requested page are added to the result.
        ArrayList  al = new ArrayList();
        al_Tmp2 = (ArrayList)it.next();
        // pageIndex is 1-based: with pageCount 10 and pageIndex 3 only rows 20 to 29 (counting
        // from 0) are kept; pageIndex 0 or pageCount 0 keeps none.
        if(count>=pageCount*(pageIndex-1) && count<pageCount*pageIndex)
        {
          if(al_Tmp2.get(0) == null)
            strstockplannum = "";
          else
            strstockplannum=al_Tmp2.get(0).toString().trim();

          if(al_Tmp2.get(1) == null || al_Tmp2.get(1).toString().trim().equals("1900-01-01"))
            operatdate="";
          else
            operatdate=al_Tmp2.get(1).toString().trim();

          if(al_Tmp2.get(2) == null)
            operatorman = "";
          else
            operatorman=al_Tmp2.get(2).toString().trim();

          if(al_Tmp2.get(3) == null)
            plantype = "";
          else
            plantype=al_Tmp2.get(3).toString().trim();

          if(al_Tmp2.get(4) == null || al_Tmp2.get(4).toString().trim().equals("") )
            strstatus="录入";
          else
          {
            // Codes 0 to 4 each map to a label; an empty code or any other number gets the label
            // of code 1, the code addOneStockPlanh writes for new plans.
            switch(Integer.parseInt(al_Tmp2.get(4).toString().trim())) {
              case 0: strstatus="作废";
                      break;
              case 1: strstatus="录入";
                      break;
              case 2: strstatus="确认";
                      break;
              case 3: strstatus="部分采购";
                      break;
              case 4: strstatus="采购完成";
                      break;
              default: strstatus="录入";
                      break;
             }
            }
          if(al_Tmp2.get(5) == null)
            strwahnam = "";
          else
            strwahnam=al_Tmp2.get(5).toString().trim();

          if(al_Tmp2.get(6) == null)
            remark = "";
          else
            remark=al_Tmp2.get(6).toString().trim();

          if(al_Tmp2.get(7) == null || al_Tmp2.get(7).toString().trim().equals("1900-01-01"))
            needdate="";
          else
            needdate=al_Tmp2.get(7).toString().trim();



          // Each row lists plan number, date, operator name, plan type, status label, warehouse
          // name, remark and need date in this order.
          al.add(strstockplannum);
          al.add(operatdate);
          al.add(operatorman);
          al.add(plantype);
          al.add(strstatus);
          al.add(strwahnam);
          al.add(remark);
          al.add(needdate);
          arraylist.add(al);
        }
        // Counts every row, so rows after the page are still read, just not kept.
        count++;
      }
      hm.put("Record",arraylist);
    }
    catch (Exception ex)
    {   log.writeLog("ERROR", "", "", "StockPlanBean", "getAllStockPlanh","StockPlanBean--->getAllStockPlanh()"+
                                                              ":异常--->strSql="+strSql);
        throw new EJBException(ex.getMessage());
    }
    finally
    {
      try
      {
        dbManipulation.disConnect();
      }
      catch(Exception e)
      {
        System.out.println("StockPlanBean-->getAllStockPlanh():关闭数据库失败"+e.getMessage());
      }
    }
    return hm;
  }

  /*
   *update the stockPlanStatus
   */
  public boolean setStockPlanStatus(String stockplannum,String status)
  {
    DBManipulation1 dbManipulation = null;
    String strSql="";
    boolean updflg=false;
    try
    {
      dbManipulation = new DBManipulation1("usr");
      if(stockplannum==null)
        stockplannum="";
      else
        stockplannum=stockplannum.trim();
      stockplannum = Utils.pasteStr(stockplannum);
      // A blank number returns false without an update.
      if(!stockplannum.equals(""))
      {
        // An empty status is written as an empty string, which getAllStockPlanh shows with the
        // label of code 1 and does not hide as code '0'.
        if(status==null)
          status="";
        else
          status=status.trim();
        strSql="update DBA.tbs_stockplanh "+
               "set c_status='"+Utils.pasteStr(status)+"'"+" "+
               "where isnull(c_stockplannum,'')='"+stockplannum+"'";
        updflg = dbManipulation.execUpdate(strSql);
      }
    }
    catch (Exception ex)
    {   log.writeLog("ERROR", "", "", "StockPlanBean", "setStockPlanStatus","StockPlanBean--->setStockPlanStatus()"+
                                                              ":异常--->strSql="+strSql);
        throw new EJBException(ex.getMessage());
    }
    finally
    {
      try
      {
        dbManipulation.disConnect();
      }
      catch(Exception e)
      {
        System.out.println("StockPlanBean-->setStockPlanStatus():关闭数据库失败"+e.getMessage());
      }
    }
    return updflg;
  }
  /**
   * chk if the stockplannum exist or not
   * @param stockplannum String
   * @return boolean
   */
  public boolean chkStknumExistOrNot(String stockplannum)
  {
    DBManipulation1 dbManipulation=null;
    ArrayList al_Tmp = new ArrayList();
    boolean existflag=false;
    String strSql="";
    try
    {
      dbManipulation = new DBManipulation1("usr");
      if(stockplannum==null)
        stockplannum="";
      else
        stockplannum=stockplannum.trim();
      stockplannum = Utils.pasteStr(stockplannum);
      // A blank number is still queried and matches headers whose number is null or empty.
      strSql="select 1 from DBA.tbs_stockplanh where isnull(c_stockplannum,'')='"+stockplannum+"'";
      al_Tmp=dbManipulation.execSQL(strSql,1);
      Iterator it = al_Tmp.iterator();
      // Any returned row means the number exists; the row itself is not read.
      if (it.hasNext())
        existflag=true;
    }
    catch(Exception ex)
    {   log.writeLog("ERROR", "", "", "StockPlanBean", "chkStknumExistOrNot","StockPlanBean--->chkStknumExistOrNot()"+
                                                              ":异常--->strSql="+strSql);
      throw new EJBException(ex.getMessage());
    }
    finally
    {
      try
      {
        dbManipulation.disConnect();
      }
      catch(Exception e)
      {
        System.out.println("StockPlanBean-->chkStknumExistOrNot():关闭数据库失败"+e.getMessage());
      }
    }
    return existflag;
  }
  /**
   * 取得各种状态的单据数量
   * @return total (not voided) count, then the counts of status 0 to 4
   */
  public String[] getStockPlanRecCount(String bdate,String edate,String wahnum,String stockplannum,String helpmark)
  {
    DBManipulation1 dbManipulation = null;
    ArrayList  al_Tmp = new ArrayList();
    ArrayList  al_Tmp2 = new ArrayList();
    String strHelpMark="", strWahnum="", strMachnum="";
    String tbdate="",tedate="";
    int byear=0,eyear=0;
    String strSql="";
    int count=0;
    // Six slots, all "0" at first: slot 0 counts every plan except status '0', and slots 1 to 5
    // count status 0 to 4, so slot 3 holds the count of status '2'.
    String[] status={"0","0","0","0","0","0"};
    try
    {
     dbManipulation = new DBManipulation1("usr");
     // Same date, search and filter handling as getAllStockPlanh, so the counts match its lists
     // for the same arguments.
     if(bdate!=null && !bdate.equals(""))
     {
       byear=Integer.parseInt(bdate.trim().substring(0, 4));
       if(((byear%4==0)&&(byear%100!=0))||(byear%400==0))
         System.out.println("StockPlanBean:getStockPlanRecCount()-->提示:你输入的开始日期是润年,2月份是29天!");
       else if(bdate.trim().substring(5,7).trim().equals("02")&&bdate.trim().substring(8,10).trim().equals("29"))
         bdate=bdate.trim().substring(0,8).trim()+"28";
       tbdate=bdate.trim();
     }else
       tbdate="1900-01-01";
     if(edate!=null && !edate.equals(""))
     {
       eyear=Integer.parseInt(edate.trim().substring(0, 4));
       if(((eyear%4==0)&&(eyear%100!=0))||(eyear%400==0))
         System.out.println("StockPlanBean:getStockPlanRecCount()-->提示:你输入的结束日期是润年,2月份是29天!");
       else if(edate.trim().substring(5,7).trim().equals("02")&&edate.trim().substring(8,10).trim().equals("29"))
         edate=edate.trim().substring(0,8).trim()+"28";
       tedate=edate.trim();
     }else
       tedate="3000-01-01";
     if(helpmark==null)
       helpmark="";
     else
       helpmark=helpmark.trim();
     helpmark=Utils.pasteStr(helpmark);
     helpmark=Utils.specCharInSQL(helpmark);
     if(helpmark.equals(""))
       strHelpMark="";
     else
       strHelpMark=" and (lower(isnull(m.c_stockplannum,'')) like lower('%"+helpmark+"%')"+
                   " or lower(isnull((select p.c_wahnam from tba_wahset as p where m.c_wahnum = p.c_wahnum),'')) like lower('%"+helpmark+"%') "+
                   " or lower(isnull((select s.c_stfnam from ta_stfcod as s where s.c_stfnum = m.c_operatorcod),'')) like lower('%"+helpmark+"%')) ";
     if(wahnum==null)
       wahnum="";
     else
       wahnum=wahnum.trim();
     if(wahnum.equals(""))
       strWahnum="";
     else
       strWahnum=" and m.c_wahnum='"+Utils.pasteStr(wahnum)+"' ";
     if(stockplannum==null)
       stockplannum="";
     else
       stockplannum=stockplannum.trim();
     if(stockplannum.equals(""))
       strMachnum="";
     else
       strMachnum=" and m.c_stockplannum='"+Utils.pasteStr(stockplannum)+"' ";
     // As in getAllStockPlanh, a search text drops the warehouse and plan number filters.
     if(!strHelpMark.equals(""))
     {
         strWahnum="";strMachnum="";
     }
     tbdate=Utils.pasteStr(tbdate);
     tedate=Utils.pasteStr(tedate);
     // Total count; unlike the list, it always excludes status '0', since this method takes no
     // status argument.
     strSql="SELECT count(*) FROM DBA.tbs_stockplanh as m where m.c_operatdate between '"+tbdate+"' "+
             "and '"+tedate+"' and isnull(m.c_status,'')!='0' "+strWahnum+strMachnum+strHelpMark;
     al_Tmp = dbManipulation.execSQL(strSql,1);
     Iterator it = al_Tmp.iterator();
     if (it.hasNext())
     {
       al_Tmp2 = (ArrayList)it.next();
       //get status
       if(al_Tmp2.get(0) == null || al_Tmp2.get(0).toString().trim().equals("") )
           status[count]="0";
       else
         status[count]=al_Tmp2.get(0).toString().trim();
       // count is the next slot to fill; count(*) returns one row per query, so it reaches 6 after
       // the loop.
       count++;
     }
     // One query per code i from 0 to 4, written into slot i+1; plans with any other code show up
     // only in slot 0.
     for(int i=0;i<5;i++)
     {
       strSql="SELECT count(*) FROM DBA.tbs_stockplanh as m where m.c_operatdate between '"+tbdate+"' "+
               "and '"+tedate+"' and isnull(m.c_status,'')='"+i+"' "+strWahnum+strMachnum+strHelpMark;
       al_Tmp = dbManipulation.execSQL(strSql,1);
       it = al_Tmp.iterator();
       if (it.hasNext())
       {
         al_Tmp2 = (ArrayList)it.next();
         //get status
         if(al_Tmp2.get(0) == null || al_Tmp2.get(0).toString().trim().equals("") )
             status[count]="0";
         else
           status[count]=al_Tmp2.get(0).toString().trim();
         count++;
       }
     }
    }
    catch (Exception ex)
    {   log.writeLog("ERROR", "", "", "StockPlanBean", "getStockPlanRecCount","StockPlanBean--->getStockPlanRecCount()"+
                                                              ":异常--->strSql="+strSql);
        throw new EJBException(ex.getMessage());
    }
    finally
    {
      try
      {
        dbManipulation.disConnect();
      }
      catch(Exception e)
      {
        System.out.println("StockPlanBean-->getStockPlanRecCount():关闭数据库失败"+e.getMessage());
      }
    }
    return status;
  }
   /* get one stockPlan for print*/
  public HashMap getOneStockPlanprint(String stockplannum) throws EJBException
  {
    DBManipulation1 dbManipulation = null;
    ArrayList  arraylist = new ArrayList();
    HashMap hm=new HashMap();
    String strcolumns="";
    ArrayList  al_Tmp = new ArrayList();
    ArrayList  al_Tmp2 = new ArrayList();
    String strSql="";
    String stfnam="";
    String operatdate="";
    String plantype="";
    String wahnum="";
    String needdate="";
    String remark="";
    String status="";
    try
    {
      dbManipulation = new DBManipulation1("usr");
      if(stockplannum==null)
        stockplannum="";
      else
        stockplannum=stockplannum.trim();
      // specialReal is applied before pasteStr here and in getStockPlanByRpnprint, unlike the
      // other lookups.
      stockplannum = Utils.specialReal(stockplannum);
      stockplannum = Utils.pasteStr(stockplannum);
      // The operator name comes from a nested lookup on the same plan number; the date uses
      // substring from position 0, and the need date is selected in full and cut below.
      strSql="select tp.c_stockplannum,(select c_stfnam from DBA.ta_stfcod where c_stfnum "+
             "=(select c_operatorcod from DBA.tbs_stockplanh where c_stockplannum="+
             "'"+stockplannum+"')),substring(tp.c_operatdate,0,10),tp.c_plantype,tp.c_wahnum,tp.c_needdate,tp.c_remark,tp.c_status"+
             " from DBA.tbs_stockplanh  as tp where tp.c_stockplannum='"+stockplannum+"' ";
      al_Tmp = dbManipulation.execSQL(strSql,8);
      Iterator it = al_Tmp.iterator();
      // Only the first row is used; with no row, "Record" holds an empty list and "columns" is
      // still set.
      if(it.hasNext())
      {
          ArrayList  al = new ArrayList();
          al_Tmp2 = (ArrayList)it.next();
          if(al_Tmp2.get(1) == null)
            stfnam = "";
          else
            stfnam=al_Tmp2.get(1).toString().trim();
          // Names longer than 10 characters are cut, so a 12-character name keeps its first 10.
          if(stfnam.length()>10)
            stfnam = stfnam.substring(0,10);

          if(al_Tmp2.get(2)==null)
            operatdate="";
          else
            operatdate=al_Tmp2.get(2).toString().trim();

          if(al_Tmp2.get(3) == null)
            plantype = "";
          else
            plantype=al_Tmp2.get(3).toString().trim();

          if(al_Tmp2.get(4) == null)
            wahnum = "";
          else
            wahnum=al_Tmp2.get(4).toString().trim();
          if(al_Tmp2.get(5) == null )
            needdate="";
          else
            needdate=al_Tmp2.get(5).toString().trim();
          // The need date is selected in full, so it is cut here to its first 10 characters, the
          // yyyy-mm-dd part.
          if(needdate.length()>10)
            needdate=needdate.substring(0,10);
          if(al_Tmp2.get(6) == null)
            remark = "";
          else
            remark=al_Tmp2.get(6).toString().trim();

          // The status stays the raw code, not a display label.
          if(al_Tmp2.get(7) == null)
            status= "";
          else
            status=al_Tmp2.get(7).toString().trim();

          // The number stored is the argument after specialReal and pasteStr, not the column
          // value.
          al.add(stockplannum);
          al.add(stfnam);
          al.add(operatdate);
          al.add(plantype);
          al.add(wahnum);
          al.add(needdate);
          al.add(remark);
          al.add(status);
          arraylist.add(al);
      }
      // "columns" names the fields of each Record row in order, comma-separated; keep it in step
      // with the al.add calls.
      strcolumns="stockplannum,stfnam,operatdate,plantype,wahnum,needdate,remark,status";
      hm.put("Record",arraylist);
      hm.put("columns",strcolumns);
    }
    catch (Exception ex)
    {
      log.writeLog("ERROR", "", "", "StockPlanBean", "getOneStockPlanprint","StockPlanBean--->getOneStockPlanprint()"+
                                                              ":异常--->strSql="+strSql);
       throw new EJBException(ex.getMessage());
    }
    finally
    {
      try
      {
        dbManipulation.disConnect();
      }
      catch(Exception e)
      {
        System.out.println("StockPlanBean-->getOneStockPlanprint():关闭数据库失败"+e.getMessage());
      }
    }
    return hm;
  }
  /*get stockPlands by stockplannum*/
  public HashMap getStockPlanByRpnprint( String stockplannum) throws EJBException
  {
    DBManipulation1 dbManipulation = null;
    dbManipulation = null;
    ArrayList  arraylist = new ArrayList();
    ArrayList  al_Tmp = new ArrayList();
    ArrayList  al_Tmp2 = new ArrayList();
    HashMap hm=new HashMap();
    String strSql="";
    String seqno="";
    String goonum="";
    String goonam="";
    String standard="";
    String unit="";
    String qty="";
    String remark="";
    String strcolumns="";
    String constdate="";
    // Normalised before try, outside the logging catch block.
    if(stockplannum==null)
      stockplannum="";
    else
      stockplannum=stockplannum.trim();
    stockplannum = Utils.specialReal(stockplannum);
    stockplannum = Utils.pasteStr(stockplannum);
    try
    {
      dbManipulation = new DBManipulation1("usr");
      // A blank number returns a map with neither "Record" nor "columns".
      if(!stockplannum.equals(""))
      {
        // No order by, so rows come in database order; substring trims the construction date to
        // yyyy-mm-dd.
        strSql="select tmp.c_seqno,tmp.c_goonum,tmp.c_goonam,tmp.c_standard,"+
               "tmp.c_unit,tmp.c_qty,tmp.c_remark,substring(tmp.c_constdate,1,10) "+
               " from tbs_stockpland as tmp where tmp.c_stockplannum='"+stockplannum+"'";
        al_Tmp = dbManipulation.execSQL(strSql,8);
        Iterator it = al_Tmp.iterator();
        while (it.hasNext())
        {
          ArrayList  al = new ArrayList();
          al_Tmp2 = (ArrayList)it.next();
          if(al_Tmp2.get(0) == null)
            seqno = "";
          else
            seqno = al_Tmp2.get(0).toString().trim();
          if(al_Tmp2.get(1) == null)
            goonum = "";
          else
            goonum = al_Tmp2.get(1).toString().trim();
          if(al_Tmp2.get(2) == null)
            goonam = "";
          else
            goonam = al_Tmp2.get(2).toString().trim();
          if(al_Tmp2.get(3) == null)
            standard = "";
          else
            standard = al_Tmp2.get(3).toString().trim();
          if(al_Tmp2.get(4) == null)
            unit = "";
          else
            unit = al_Tmp2.get(4).toString().trim();
          // An empty quantity is shown as "0".
          if(al_Tmp2.get(5) == null || al_Tmp2.get(5).toString().trim().equals(""))
            qty = "0";
          else
            qty = al_Tmp2.get(5).toString().trim();
          if(al_Tmp2.get(6) == null)
            remark = "";
          else
            remark = al_Tmp2.get(6).toString().trim();
          if(al_Tmp2.get(7) == null || al_Tmp2.get(7).equals("1900-01-01"))
            constdate = "";
          else
            constdate=al_Tmp2.get(7).toString().trim();
          al.add(seqno);
          al.add(goonum);
          al.add(goonam);
          al.add(standard);
          al.add(unit);
          al.add(qty);
          al.add(remark);
          al.add(constdate);
          arraylist.add(al);
        }
        // Names the eight fields of each row in the order they were added.
        strcolumns="seqno,goonum,goonam,standard,unit,qty,remark,constdate";
        hm.put("Record",arraylist);
        hm.put("columns",strcolumns);
      }
    }
    catch (Exception ex)
    {
      log.writeLog("ERROR", "", "", "StockPlanBean", "getStockPlanByRpnprint","StockPlanBean--->getStockPlanByRpnprint()"+
                                                              ":异常--->strSql="+strSql);
      throw new EJBException(ex.getMessage());
    }
    finally
    {
      try
      {
        dbManipulation.disConnect();
      }
      catch(Exception e)
      {
        System.out.println("StockPlanBean-->getStockPlanByRpnprint():关闭数据库失败"+e.getMessage());
      }
    }
    return hm;
  }
}
