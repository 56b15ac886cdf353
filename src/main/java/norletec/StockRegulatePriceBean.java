/*
 * Stores, lists and applies stock price-adjustment orders: a header row in
 * DBA.tbs_stockregulatepriceh plus numbered line rows in tbs_stockregulatepriced. Writers turn
 * null into "", trim each field and pass it through Utils.pasteStr before splicing it into SQL
 * text. Blank dates are stored as 1900-01-01 (start) or 3000-01-01 (end), and readers turn those
 * sentinels back into empty strings. Candidate lines come from getStockRegPrcdByBes;
 * addOneStockRegPrc saves an order and updStockRegPrc replaces it. setStockRegPrcStatus with "2"
 * runs updstockprice, updstockindepotprice and updsplprice before it writes the status. Each
 * method opens its own DBManipulation1 and releases it in finally; failures are logged and
 * rethrown as EJBException, and list queries page in memory by row position.
 */
package norletec;

import common.db.DBManipulation1;
import common.log.Logger;
import common.utils.Utils;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * The class keeps no per-call state; only the static logger is shared. Each public method builds
 * its own DBManipulation1 on "usr". Methods that call one another, such as addOneStockRegPrc or
 * setStockRegPrcStatus, therefore each work through a separate instance rather than one passed
 * down.
 */
public class StockRegulatePriceBean {

    private static final long serialVersionUID = -4207980137134999204L;
    /**
     * One Logger is shared by all instances. Every catch block writes an ERROR entry through it
     * before rethrowing, and includes the SQL text that was being built or run when the failure
     * happened.
     */
    static Logger log = new Logger();

    public void replaceWithRealBusinessMethod()
            throws javax.ejb.EJBException {
    }

    /**
     * 新增一张改价单
     *
     * @param regulatepricenum 改价单
     * @param regpriceh 改价单表头
     * @param regpriced 改价单表体
     * @return boolean true 成功 false 失败
     */
    public boolean addOneStockRegPrc(String regulatepricenum, StockRegulatePricehBean regpriceh, Vector regpriced) {
        // Both flags start true, so a part that is absent counts as success. A null header or a
        // null detail vector is simply skipped, and an empty order number writes nothing and
        // returns true.
        boolean addflgh = true;
        boolean addflgd = true;
        try {
            // The number is only trimmed here. Each of the two writers applies its own
            // Utils.pasteStr step (and, for the lines, Utils.specialReal), so it is passed on in
            // raw trimmed form.
            if (regulatepricenum == null) {
                regulatepricenum = "";
            } else {
                regulatepricenum = regulatepricenum.trim();
            }
            if (!regulatepricenum.equals("")) {
                if (regpriceh != null) {
                    // Header and lines are written by separate calls with separate DBManipulation1
                    // instances. Nothing in this method removes the header row when the line
                    // insert later reports false; it only makes the overall result false.
                    addflgh = this.addOneStockRegPrch(regulatepricenum, regpriceh); //新增表头
                }
                if (regpriced != null) {
                    addflgd = this.addStockRegPrcd(regulatepricenum, regpriced); //新增表体
                }
            }
            if (addflgh && addflgd) {
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {
            // Both writers already log and wrap their own failures. Such an exception is logged a
            // second time here and rethrown as a new EJBException that carries only the message
            // text.
            log.writeLog("ERROR", "", "", "StockRegulatePriceBean", "addOneStockRegPrc", "StockRegulatePriceBean--->addOneStockRegPrc():异常--->" + ex.getMessage());

            throw new javax.ejb.EJBException(ex.getMessage());            
        }
    }

    /**
     * 新增一张改价单表头
     *
     * @param regulatepricenum 改价单
     * @param regpriceh 改价单表头
     * @return boolean true 成功 false 失败
     */
    public boolean addOneStockRegPrch(String regulatepricenum, StockRegulatePricehBean regpriceh) {
        String strSql = "";
        DBManipulation1 dbManipulation = null;
        String operatdate = "";  //编制日期
        String operatorcod = ""; //原操作员编号
        String bdate = "";       //开始日期
        String edate = "";       //终止日期
        String splnum = "";      //供应商编号
        String remark = "";      //备注
        // This stays true when the order number is empty or the header is null; in those cases no
        // SQL is run and the caller sees success.
        boolean addflg = true;
        try {
            dbManipulation = new DBManipulation1("usr");
            if (regulatepricenum == null) {
                regulatepricenum = "";
            } else {
                regulatepricenum = regulatepricenum.trim();
            }
            // The key goes through Utils.pasteStr before it is spliced into the INSERT text, like
            // every other header field below.
            regulatepricenum = Utils.pasteStr(regulatepricenum);   //改价单

            // Both an order number and a header bean are required; otherwise the method only opens
            // and closes its DBManipulation1.
            if (!regulatepricenum.equals("") && regpriceh != null) {
                operatdate = regpriceh.getOperatdate();           //编制日期
                // A blank operation date is stored as 1900-01-01, which every reader maps back to
                // "". Only null or exactly "" counts as blank: a whitespace-only value is trimmed
                // to "" after the test and is stored as an empty string.
                if (operatdate == null || operatdate.equals("")) {
                    operatdate = "1900-01-01";
                } else {
                    operatdate = operatdate.trim();
                }
                operatdate = Utils.pasteStr(operatdate);
                operatorcod = regpriceh.getOperatorcod();         //原操作员编号
                if (operatorcod == null) {
                    operatorcod = "";
                } else {
                    operatorcod = operatorcod.trim();
                }
                operatorcod = Utils.pasteStr(operatorcod);
                bdate = regpriceh.getBdate();      //单据开始日期
                // The start date gets the same 1900-01-01 sentinel. getOneStockRegPrch and the
                // list queries compare the first ten characters against it to show an empty start
                // date.
                if (bdate == null ||bdate.equals("")) {
                    bdate = "1900-01-01";
                } else {
                    bdate = bdate.trim();
                }
                bdate = Utils.pasteStr(bdate);
                edate = regpriceh.getEdate();     //单据终止日期
                // A missing end date becomes 3000-01-01, an upper bound that readers recognise and
                // blank out. This keeps the column non-empty for an order that has no end.
                if (edate == null || edate.equals("")) {
                    edate = "3000-01-01";
                } else {
                    edate = edate.trim();
                }
                edate = Utils.pasteStr(edate);
                splnum = regpriceh.getSplnum();   //供应商编号
                if (splnum == null) {
                    splnum = "";
                } else {
                    splnum = splnum.trim();
                }
                splnum = Utils.pasteStr(splnum);
                remark = regpriceh.getRemark();      //改价备注
                if (remark == null) {
                    remark = "";
                } else {
                    remark = remark.trim();
                }
                remark = Utils.pasteStr(remark);
                // A new header is always inserted with c_status '1', the state the list queries
                // label 录入. Only setStockRegPrcStatus changes it afterwards; updOneStockRegPrch
                // leaves it alone.
                strSql = "insert DBA.tbs_stockregulatepriceh (c_regulatepricenum,c_operatdate,c_operatorcod,c_bdate,c_edate,c_splnum,c_remark,"
                        + "c_status) values ('"
                        + regulatepricenum + "','"
                        + operatdate + "','"
                        + operatorcod + "','"
                        + bdate + "','"
                        + edate + "','"
                        + splnum + "','"
                        + remark + "','1')";
                // The header insert's result is whatever execUpdate returns; an exception instead
                // goes to the catch block and is rethrown.
                addflg = dbManipulation.execUpdate(strSql);
            }

        } catch (Exception ex) {
            log.writeLog("ERROR", "", "", "StockRegulatePriceBean", "addOneStockRegPrch", "StockRegulatePriceBean--->addOneStockRegPrch():异常--->strSql=" + strSql);

            throw new javax.ejb.EJBException(ex.getMessage()); 
        } finally {
            // If the DBManipulation1 constructor itself threw, dbManipulation is still null here.
            // The resulting exception is caught just below and only printed, so the EJBException
            // from the catch block still reaches the caller.
            try {
                dbManipulation.disConnect();
            } catch (Exception e) {
                System.out.println("StockRegulatePriceBean-->addOneStockRegPrch():关闭数据库失败" + e.getMessage());
            }
        }
        return addflg;
    }

    /**
     * 新增改价单表体
     *
     * @param regulatepricenum 改价单号
     * @param regpriced 改价明细
     * @return boolean true 成功 false 失败
     */
    public boolean addStockRegPrcd(String regulatepricenum, Vector regpriced) {
        String strSql = "";
        DBManipulation1 dbManipulation = null;
        // The line sequence number is set from the element's position in the vector, starting at
        // 1. Any seqno already held by the bean is ignored.
        int seqno = 0;                //序号
        String orseqno = "";          //原单据序号
        String stockindnum = "";      //入库单号
        String goonum = "";           //商品编号
        String goonam = "";           //商品名称
        String standard = "";         //规格
        String unit = "";             //单位
        String forestallprice = "";   //预先单价
        String price = "";            //改价单价
        String remark = "";           //备注
        // This starts true, so an empty vector inserts nothing and still reports success.
        boolean addflg = true;
        StockRegulatePricedBean indepotddata = null;
        try {
            dbManipulation = new DBManipulation1("usr");
            if (regulatepricenum == null) {
                regulatepricenum = "";
            } else {
                regulatepricenum = regulatepricenum.trim();
            }
            // Unlike the header insert, this applies Utils.specialReal before Utils.pasteStr to
            // the number.
            regulatepricenum = Utils.specialReal(regulatepricenum);
            regulatepricenum = Utils.pasteStr(regulatepricenum);       //改价单号 
            
            if (!regulatepricenum.equals("") && regpriced != null) {
                // Lines are numbered by position: element 0 gets c_seqno 1 and element 2 gets 3.
                // Each element must be a StockRegulatePricedBean; any other type fails the cast,
                // and the whole call ends in EJBException, with the earlier lines already
                // inserted.
                for (int i=0; i<regpriced.size(); i++) {
                    seqno = i + 1;         //序号
                    indepotddata = (StockRegulatePricedBean) regpriced.get(i);
                    orseqno = indepotddata.getOrseqno();             //原单据序号
                    stockindnum = indepotddata.getStockindnum();     //入库单号
                    forestallprice = indepotddata.getForestallprice(); //预先单价
                    goonum = indepotddata.getGoonum();               //商品编号
                    goonam = indepotddata.getGoonam();               //商品名称
                    standard = indepotddata.getStandard();           //规格
                    unit = indepotddata.getUnit();                   //单位
                    price = indepotddata.getPrice();                 //价格
                    remark = indepotddata.getRemark();               //备注
                    // Every line field gets the same null-to-empty, trim and pasteStr steps.
                    // Prices stay strings and are not checked to be numeric here, so a blank price
                    // is stored as ''.
                    if (orseqno == null) {
                        orseqno = "";
                    } else {
                        orseqno = orseqno.trim();
                    }
                    orseqno = Utils.pasteStr(orseqno);
                    if (stockindnum == null) {
                        stockindnum = "";
                    } else {
                        stockindnum = stockindnum.trim();
                    }
                    stockindnum = Utils.pasteStr(stockindnum);
                    if (forestallprice == null) {
                        forestallprice = "";
                    } else {
                        forestallprice = forestallprice.trim();
                    }
                    forestallprice = Utils.pasteStr(forestallprice);
                    if (goonum == null) {
                        goonum = "";
                    } else {
                        goonum = goonum.trim();
                    }
                    goonum = Utils.pasteStr(goonum);
                    if (goonam == null) {
                        goonam = "";
                    } else {
                        goonam = goonam.trim();
                    }
                    goonam = Utils.pasteStr(goonam);
                    if (standard == null) {
                        standard = "";
                    } else {
                        standard = standard.trim();
                    }
                    standard = Utils.pasteStr(standard);
                    if (unit == null) {
                        unit = "";
                    } else {
                        unit = unit.trim();
                    }
                    unit = Utils.pasteStr(unit);
                    if (price == null) {
                        price = "";
                    } else {
                        price = price.trim();
                    }
                    price = Utils.pasteStr(price);
                    if (remark == null) {
                        remark = "";
                    } else {
                        remark = remark.trim();
                    }
                    remark = Utils.pasteStr(remark);
                    // seqno is an int but is written inside quotes like the other values. Column
                    // order in the INSERT must match the value order that follows.
                    strSql = "insert DBA.tbs_stockregulatepriced (c_regulatepricenum,c_seqno,c_orseqno,c_stockindnum,c_goonum,c_goonam,c_standard,c_unit,c_forestallprice,c_price,c_remark) values("
                            + "'" + regulatepricenum + "','"
                            + seqno + "','"
                            + orseqno + "','"
                            + stockindnum + "','"
                            + goonum + "','"
                            + goonam + "','"
                            + standard + "','"
                            + unit + "','"
                            + forestallprice + "','"
                            + price + "','"
                            + remark + "')";
                    // execUpdate sits before the &&, so every line is attempted even after a
                    // failed one. The flag is true only if all inserts returned true: results
                    // true, false, true give false.
                    addflg = dbManipulation.execUpdate(strSql) && addflg;
                }
            }

        } catch (Exception ex) {
            log.writeLog("ERROR", "", "", "StockRegulatePriceBean", "addStockRegPrcd", "StockRegulatePriceBean--->addStockRegPrcd():异常--->strSql=" + strSql);

            throw new javax.ejb.EJBException(ex.getMessage()); 
        } finally {
            try {
                dbManipulation.disConnect();
            } catch (Exception e) {
                System.out.println("StockRegulatePriceBean-->addStockRegPrcd():关闭数据库失败" + e.getMessage());
            }
        }
        return addflg;
    }

    /**
     * 取得一张改价单表头
     *
     * @param regulatepricenum 改价单号
     * @return StockRegulatePricehBean 改价主表
     */
    public StockRegulatePricehBean getOneStockRegPrch(String regulatepricenum) {
        DBManipulation1 dbManipulation = null;
        StockRegulatePricehBean regpriceh = null;
        ArrayList al_Tmp = new ArrayList();
        ArrayList al_Tmp2 = new ArrayList();
        String strSql = "";
        String operatdate = "";    //编制日期
        String operatorcod = "";   //原操作员编号
        String bdate = "";         //开始日期
        String edate = "";         //终止日期
        String splnum = "";        //供应商编号
        String remark = "";        //单据备注
        String status = "";        //单据状态
        String operatornam = "";   //原操作员
        String splnam = "";        //供应商名称
        try {
            dbManipulation = new DBManipulation1("usr");
            // The bean is created before the query, so an unknown order number returns a bean
            // holding its default field values rather than null.
            regpriceh = new StockRegulatePricehBean();
            if (regulatepricenum == null) {
                regulatepricenum = "";
            } else {
                regulatepricenum = regulatepricenum.trim();
            }
            regulatepricenum = Utils.pasteStr(regulatepricenum);  //改价单号
            
            // Two correlated subqueries add the operator name from ta_stfcod and the supplier name
            // from tba_splcod. Each comes back null when there is no match, and null becomes ""
            // below. Dates are cut to their first ten characters.
            strSql = "select ch.c_regulatepricenum,"  //改价单号
            		+ "substring(ch.c_operatdate,1,10)," //编制日期
                    + "ch.c_operatorcod,"        //改价人
                    + "(select s.c_stfnam from ta_stfcod as s where s.c_stfnum = ch.c_operatorcod) as operatorman," 
                    + "substring(ch.c_bdate,1,10)," //单据开始日期
                    + "substring(ch.c_edate,1,10)," //单据终止日期
                    + "ch.c_status,"             //状态
                    + "ch.c_remark,"             //备注
                    + "ch.c_splnum,"             //供应商编号
                    + "(select sp.c_splnam from tba_splcod as sp where sp.c_splnum = ch.c_splnum) as c_splnam from DBA.tbs_stockregulatepriceh as ch where isnull(ch.c_regulatepricenum,'')='"
                    + regulatepricenum + "'";
            // The second argument equals the number of selected columns, 10. Each returned element
            // is an ArrayList of column values in select order, read by index 0 to 9 below.
            al_Tmp = dbManipulation.execSQL(strSql, 10);
            Iterator it = al_Tmp.iterator();
            // Only the first matching row is used. Index 0 is not read, because the bean gets the
            // processed input number instead.
            if (it.hasNext()) {
                al_Tmp2 = (ArrayList) it.next(); 
                // The insert's default start sentinel comes back as "", so a form that re-saves
                // this bean writes the sentinel again through addOneStockRegPrch or
                // updOneStockRegPrch.
                if (al_Tmp2.get(1) == null || al_Tmp2.get(1).toString().trim().equals("1900-01-01")) {
                    operatdate = "";
                } else {
                    operatdate = al_Tmp2.get(1).toString().trim();  //编制日期
                }
                if (al_Tmp2.get(2) == null) {
                    operatorcod = "";
                } else {
                    operatorcod = al_Tmp2.get(2).toString().trim(); //原操作员编号
                }                
                if (al_Tmp2.get(3) == null) {
                    operatornam = "";
                } else {
                    operatornam = al_Tmp2.get(3).toString().trim(); //原操作员名称
                } 
                if (al_Tmp2.get(4) == null || al_Tmp2.get(4).toString().trim().equals("1900-01-01")) {
                    bdate = "";
                } else {
                    bdate = al_Tmp2.get(4).toString().trim();       //开始日期
                }
                // The end sentinel 3000-01-01 is blanked the same way, so an order without an end
                // date shows an empty end date.
                if (al_Tmp2.get(5) == null || al_Tmp2.get(5).toString().trim().equals("3000-01-01")) {
                    edate = "";
                } else {
                    edate = al_Tmp2.get(5).toString().trim();       //终止日期
                }
                // Here the status stays the raw code ("0", "1" or "2"), unlike getAllStockRegPrch,
                // which turns it into a display label.
                if (al_Tmp2.get(6) == null) {
                    status = "";
                } else {
                    status = al_Tmp2.get(6).toString().trim();      //单据状态
                }
                if (al_Tmp2.get(7) == null) {
                    remark = "";
                } else {
                    remark = al_Tmp2.get(7).toString().trim();      //备注
                }
                if (al_Tmp2.get(8) == null) {
                    splnum = "";
                } else {
                    splnum = al_Tmp2.get(8).toString().trim();     //供应商编号
                }
                if (al_Tmp2.get(9) == null) {
                    splnam = "";
                } else {
                    splnam = al_Tmp2.get(9).toString().trim();     //供应商名称
                }
                
                regpriceh.setRegulatepricenum(regulatepricenum);   //改价单
                regpriceh.setOperatdate(operatdate);               //编制日期
                regpriceh.setOperatorcod(operatorcod);             //原操作员编号
                regpriceh.setOperatornam(operatornam);             //原操作员名称
                regpriceh.setBdate(bdate);                         //开始日期
                regpriceh.setEdate(edate);                         //终止日期
                regpriceh.setStatus(status);                       //单据状态
                regpriceh.setRemark(remark);                       //备注
                regpriceh.setSplnum(splnum);                       //供应商编号
                regpriceh.setSplnam(splnam);                       //供应商名称
            }

        } catch (Exception ex) {
            log.writeLog("ERROR", "", "", "StockRegulatePriceBean", "getOneStockRegPrch", "StockRegulatePriceBean--->getOneStockRegPrch():异常--->strSql=" + strSql);

            throw new javax.ejb.EJBException(ex.getMessage());
        } finally {
            try {
                dbManipulation.disConnect();
            } catch (Exception e) {
                System.out.println("StockRegulatePriceBean-->getOneStockRegPrch():关闭数据库失败" + e.getMessage());
            }
        }
        return regpriceh;
    }

    /**
     * 根据改价单号 取得一批改价单明细(表体)
     *
     * @param regulatepricenum 改价单号
     * @return vector 改价单明细
     */
    public Vector getStockRegPrcdByRpn(String regulatepricenum) {
        // This stays null when the order number is empty. Otherwise the result is a Vector, which
        // is empty when the order has no lines.
        Vector vct = null;
        StockRegulatePricedBean regpriced = null;
        DBManipulation1 dbManipulation = null;
        ArrayList al_Tmp = new ArrayList();
        ArrayList al_Tmp2 = new ArrayList();
        String strSql = "";
        String seqno = "";          //序号 
        String orseqno = "";        //原单据序号
        String stockindnum = "";    //入库单号 
        String goonum = "";         //商品编号 
        String goonam = "";         //商品名称
        String standard = "";       //规格
        String unit = "";           //单位
        String forestallprice = ""; //预先单价
        String price = "";          //零售单价
        String remark = "";         //备注
        
        // This normalisation runs before the try block, so an exception from the Utils calls
        // reaches the caller directly, neither logged nor wrapped.
        if (regulatepricenum == null) {
            regulatepricenum = "";
        } else {
            regulatepricenum = regulatepricenum.trim();
        }
        regulatepricenum = Utils.specialReal(regulatepricenum);
        regulatepricenum = Utils.pasteStr(regulatepricenum);
        
        try {
            dbManipulation = new DBManipulation1("usr");
            if (!regulatepricenum.equals("")) {
                vct = new Vector();
                // The query has no ORDER BY, so lines come back in whatever order the database
                // returns. A caller that needs c_seqno order has to sort the Vector itself.
                strSql = "select c_seqno,"  //序号
                        + "c_orseqno,"         //原单据序号
                        + "c_stockindnum,"     //入库单号
                        + "c_goonum,"          //商品编号
                        + "c_goonam,"          //商品名称
                        + "c_standard,"        //商品规格
                        + "c_unit,"            //单位
                        + "c_forestallprice,"  //预先单价
                        + "c_price,"           //零售单价
                        + "c_remark  from tbs_stockregulatepriced where isnull(c_regulatepricenum,'')='"
                        + regulatepricenum + "'";
                al_Tmp = dbManipulation.execSQL(strSql, 10);
                for (Iterator it = al_Tmp.iterator(); it.hasNext();) {
                    al_Tmp2 = (ArrayList) it.next();
                    if (al_Tmp2.get(0) == null) {
                        seqno = "";
                    } else {
                        seqno = al_Tmp2.get(0).toString().trim();          //序号
                    }
                    if (al_Tmp2.get(1) == null) {
                        orseqno = "";
                    } else {
                        orseqno = al_Tmp2.get(1).toString().trim();        //原单据序号
                    }
                    if (al_Tmp2.get(2) == null) {
                        stockindnum = "";
                    } else {
                        stockindnum = al_Tmp2.get(2).toString().trim();    //入库单号
                    }
                    if (al_Tmp2.get(3) == null) {
                        goonum = "";
                    } else {
                        goonum = al_Tmp2.get(3).toString().trim();         //商品编号
                    }
                    if (al_Tmp2.get(4) == null) {
                        goonam = "";
                    } else {
                        goonam = al_Tmp2.get(4).toString().trim();         //商品名称
                    }
                    if (al_Tmp2.get(5) == null) {
                        standard = "";
                    } else {
                        standard = al_Tmp2.get(5).toString().trim();       //商品规格
                    }                   
                    if (al_Tmp2.get(6) == null) {
                        unit = "";
                    } else {
                        unit = al_Tmp2.get(6).toString().trim();           //单位
                    }
                    if (al_Tmp2.get(7) == null) {
                        forestallprice = "";
                    } else {
                        forestallprice = al_Tmp2.get(7).toString().trim(); //预先单价
                    }
                    // A null or blank line price is returned as "0.00", while a blank preset price
                    // just above stays "".
                    if (al_Tmp2.get(8) == null || al_Tmp2.get(8).toString().trim().equals("")) {
                        price = "0.00";
                    } else {
                        price = al_Tmp2.get(8).toString().trim();          //零售单价
                    }
                    if (al_Tmp2.get(9) == null) {
                        remark = "";
                    } else {
                        remark = al_Tmp2.get(9).toString().trim();         //备注
                    }
                    
                    regpriced = new StockRegulatePricedBean();        //改价明细 
                    // Each line bean carries the processed input number, not a value read from the
                    // row.
                    regpriced.setRegulatepricenum(regulatepricenum);       //改价单
                    regpriced.setSeqno(seqno);                        //序号
                    regpriced.setOrseqno(orseqno);                    //原单据序号
                    regpriced.setPrice(price);                        //零售单价
                    regpriced.setGoonum(goonum);                      //商品编号
                    regpriced.setGoonam(goonam);                      //商品名称
                    regpriced.setStandard(standard);                  //规格
                    regpriced.setUnit(unit);                          //单位
                    regpriced.setStockindnum(stockindnum);            //入库单号
                    regpriced.setRemark(remark);                      //备注
                    regpriced.setForestallprice(forestallprice);      //预先单价
                    
                    vct.add(regpriced);
                }
            }
        } catch (Exception ex) {
            log.writeLog("ERROR", "", "", "StockRegulatePriceBean", "getStockRegPrcdByRpn", "StockRegulatePriceBean--->getStockRegPrcdByRpn():异常--->strSql=" + strSql);

            throw new javax.ejb.EJBException(ex.getMessage()); 
        } finally {
            try {
                dbManipulation.disConnect();
            } catch (Exception e) {
                System.out.println("StockRegulatePriceBean-->getStockRegPrcdByRpn():关闭数据库失败" + e.getMessage());
            }
        }
        return vct;
    }

    /**
     * 根据改价单号修改改价单
     *
     * @param regulatepricenum 改价单号
     * @param regpriceh 改价单主表
     * @param regpriced 改价单明细
     * @return boolean true 成功 false 失败
     */
    public boolean updStockRegPrc(String regulatepricenum, StockRegulatePricehBean regpriceh, Vector regpriced) {
        DBManipulation1 dbManipulation = null;
        String strSql = "";
        boolean proflg = true;
        boolean updflgh = true;
        boolean updflgd = true;

        try {
            dbManipulation = new DBManipulation1("usr");
            dbManipulation.beginTrans();       //表头、删除与重新添加表体在同一事务中, 失败时原单据不变
            if (regulatepricenum == null) {
                regulatepricenum = "";
            } else {
                regulatepricenum = regulatepricenum.trim();
            }
            // With an empty number nothing but commit runs, and every flag keeps its initial true.
            if (!regulatepricenum.equals("")) {
                if (regpriceh != null) {
                    updflgh = updOneStockRegPrch(regulatepricenum, regpriceh);           //修改改价单表头
                }
                // All existing line rows are deleted whenever the number is non-empty, even when
                // regpriced is null. A null vector therefore leaves the order with no lines. A
                // given vector is re-inserted and numbered 1..n in its own order, so old seqno
                // values are not kept.
                strSql = "delete DBA.tbs_stockregulatepriced where isnull(c_regulatepricenum,'')='" + Utils.pasteStr(regulatepricenum) + "'";
                proflg = dbManipulation.execUpdate(strSql);               //删除改价单表体                
                if (regpriced != null) {
                    updflgd = addStockRegPrcd(regulatepricenum, regpriced);      //增加改价单表体
                }
            }
            // Commit runs before the flags are tested, so a false return does not stop it.
            dbManipulation.commit();
            // True only when the delete, the header update and the re-insert all reported success;
            // a part that was skipped counts as success.
            if (proflg && updflgh && updflgd) {
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {
            log.writeLog("ERROR", "", "", "StockRegulatePriceBean", "updStockRegPrc", "StockRegulatePriceBean--->updStockRegPrc():异常--->strSql=" + strSql);

            throw new javax.ejb.EJBException(ex.getMessage());   
        } finally {
            try {
                dbManipulation.disConnect();
            } catch (Exception e) {
                System.out.println("StockRegulatePriceBean-->updStockRegPrc():关闭数据库失败" + e.getMessage());
            }
        }
    }

    /**
     * 修改改价单表头
     *
     * @param regulatepricenum 改价单号
     * @param regpriceh 改价单表头
     * @return boolean true 成功 false 失败
     */
    public boolean updOneStockRegPrch(String regulatepricenum, StockRegulatePricehBean regpriceh) {
        DBManipulation1 dbManipulation = null;
        boolean updflg = true;
        String operatdate = "";  //编制日期
        String operatorcod = ""; //原操作员编号
        String bdate = "";       //开始日期
        String edate = "";       //终止日期
        String splnum = "";      //供应商编号
        String remark = "";      //备注
        String strSql = "";
        try {
            dbManipulation = new DBManipulation1("usr");
            if (regulatepricenum == null) {
                regulatepricenum = "";
            } else {
                regulatepricenum = regulatepricenum.trim();
            }
            // Like the line writer, this applies Utils.specialReal and then Utils.pasteStr to the
            // number; the header insert applies only pasteStr.
            regulatepricenum = Utils.specialReal(regulatepricenum);
            regulatepricenum = Utils.pasteStr(regulatepricenum);
            // Blank dates get the same 1900-01-01 and 3000-01-01 sentinels as on insert, so an
            // edited order reads back the same way as a new one.
            if (!regulatepricenum.equals("") && regpriceh != null) {
                operatdate = regpriceh.getOperatdate();           //编制日期
                if (operatdate == null || operatdate.equals("")) {
                    operatdate = "1900-01-01";
                } else {
                    operatdate = operatdate.trim();
                }
                operatdate = Utils.pasteStr(operatdate);
                operatorcod = regpriceh.getOperatorcod();         //原操作员编号
                if (operatorcod == null) {
                    operatorcod = "";
                } else {
                    operatorcod = operatorcod.trim();
                }
                operatorcod = Utils.pasteStr(operatorcod);
                bdate = regpriceh.getBdate();      //开始日期
                if (bdate == null || bdate.equals("")) {
                    bdate = "1900-01-01";
                } else {
                    bdate = bdate.trim();
                }
                bdate = Utils.pasteStr(bdate);
                edate = regpriceh.getEdate();     //终止日期
                if (edate == null || edate.equals("")) {
                    edate = "3000-01-01";
                } else {
                    edate = edate.trim();
                }
                edate = Utils.pasteStr(edate);
                splnum = regpriceh.getSplnum();   //供应商编号
                if (splnum == null) {
                    splnum = "";
                } else {
                    splnum = splnum.trim();
                }
                splnum = Utils.pasteStr(splnum);
                remark = regpriceh.getRemark();   //单据备注
                if (remark == null) {
                    remark = "";
                } else {
                    remark = remark.trim();
                }
                remark = Utils.pasteStr(remark);
                // The status is left out of the SET list, so editing a header never changes its
                // state. The WHERE uses isnull, so an empty key would match headers whose number
                // is null.
                strSql = "update DBA.tbs_stockregulatepriceh set  c_operatdate='" + operatdate + "',"
                        + "c_operatorcod='" + operatorcod + "', "
                        + "c_bdate='" + bdate + "',"
                        + "c_edate='" + edate + "',"
                        + "c_splnum='" + splnum + "',"
                        + "c_remark='" + remark + "' where isnull(c_regulatepricenum,'')='"
                        + regulatepricenum + "'";
                updflg = dbManipulation.execUpdate(strSql);
            }

        } catch (Exception ex) {
            log.writeLog("ERROR", "", "", "StockRegulatePriceBean", "updOneStockRegPrch", "StockRegulatePriceBean--->updOneStockRegPrch():异常--->strSql=" + strSql);

            throw new javax.ejb.EJBException(ex.getMessage());   
        } finally {
            try {
                dbManipulation.disConnect();
            } catch (Exception e) {
                System.out.println("StockRegulatePriceBean-->updOneStockRegPrch():关闭数据库失败" + e.getMessage());
            }
        }
        return updflg;
    }
    
    /**
     * 取得所有改价单表头
     *
     * @param bdate 改价开始时间
     * @param edate 改价结束时间
     * @param pageCount 记录条数
     * @param pageIndex 页数
     * @param regulatepricenum 改价单号
     * @param splnum 供应商
     * @param status 状态
     * @param helpmark 助记码
     * @return hashMap 多张改价单主表
     */
    public HashMap getAllStockRegPrch(String bdate, String edate, int pageCount, int pageIndex,
            String regulatepricenum, String splnum, String status, String helpmark) {
        DBManipulation1 dbManipulation = null;
        // The result map holds one key, "Record": an ArrayList of StockRegulatePricehBean for the
        // requested page only.
        HashMap hm = null;
        ArrayList al_Tmp = new ArrayList();
        ArrayList al_Tmp2 = new ArrayList();
        ArrayList arraylist = new ArrayList();
        String tbdate = "";   //开始日期
        String tedate = "";   //结束日期
        int byear = 0;        //判断是否闰年
        int eyear = 0;        //判断是否闰年
        String strSql = "";
        int count = 0;
        String strregulatepricenum = "";
        String strSplnum = "";
        String strStatus = "";
        String operatdate = "";   //编制日期
        String operatorcod = "";  //原操作员编号
        String rebdate = "";      //开始日期
        String reedate = "";      //终止日期
        String resplnum = "";     //供应商编号
        String remark = "";       //改价备注
        String restatus = "";     //状态
        String operatornam = "";  //原操作员
        String resplnam = "";     //供应商名称
        String reregulatepricenum = ""; //查询改价单号
        
        try {
            hm = new HashMap();
            dbManipulation = new DBManipulation1("usr");
            
            //日期   
            if (bdate != null && !bdate.equals("")) {
                // The year is read from the first four characters; non-digits throw
                // NumberFormatException, which ends up as EJBException. In a non-leap year the
                // input needs at least ten characters, or the month and day slices throw.
                byear = Integer.parseInt(bdate.trim().substring(0, 4)); //取得日期的年份
                // A year is leap when it divides by 4 but not by 100, or by 400: 2000 is leap and
                // 1900 is not. In a leap year only a message is printed. Otherwise a "yyyy-02-29"
                // input becomes "yyyy-02-28" and any other day passes through unchanged.
                if (byear % 4 == 0 && byear % 100 != 0 || byear % 400 == 0) { //判断年份是否是闰年
                    System.out.println("StockRegulatePriceBean:getAllStockRegPrch()-->提示:你输入的开始日期是闰年,2月份是29天!");
                } else if (bdate.trim().substring(5, 7).trim().equals("02") && bdate.trim().substring(8, 10).trim().equals("29")) {
                    bdate = bdate.trim().substring(0, 8).trim() + "28";
                }
                tbdate = bdate.trim(); //开始日期
            } else {
                // With no start date the lower bound is the 1900-01-01 insert sentinel, so headers
                // whose operation date was left blank still fall inside the range.
                tbdate = "1900-01-01";
            }
            if (edate != null && !edate.equals("")) {
                eyear = Integer.parseInt(edate.trim().substring(0, 4)); //取得日期的年份
                if (eyear % 4 == 0 && eyear % 100 != 0 || eyear % 400 == 0) { //判断年份是否是闰年
                    System.out.println("StockRegulatePriceBean:getAllStockRegPrch()-->提示:你输入的结束日期是闰年,2月份是29天!");
                } else if (edate.trim().substring(5, 7).trim().equals("02") && edate.trim().substring(8, 10).trim().equals("29")) {
                    edate = edate.trim().substring(0, 8).trim() + "28";
                }
                tedate = edate.trim();       //结束日期
            } else {
                // With no end date the upper bound is 3000-01-01, so the BETWEEN filter then
                // limits only the start.
                tedate = "3000-01-01";
            }
                   
            String strHelpMark = "";
            if (helpmark == null) {
                helpmark = "";
            } else {
                helpmark = helpmark.trim();
            }
            helpmark = Utils.specialReal(helpmark);
            helpmark = Utils.pasteStr(helpmark);
            // A non-empty help mark adds a case-insensitive contains test; lower() is applied to
            // both sides. It is ORed over three expressions: the operator name from ta_stfcod, a
            // c_wahnam looked up in tba_wahset, and c_cannioutdnum.
            if (helpmark.equals("")) {
                strHelpMark = "";
            } else {
                strHelpMark = " and (lower(isnull((select s.c_stfnam from ta_stfcod as s where s.c_stfnum = ch.c_operatorcod)"
                        + ",'')) like lower('%" + helpmark + "%') "
                        + " or lower(isnull((select wht.c_wahnam from tba_wahset as wht where wht.c_wahnum = ch.c_wahnum or "
                        + " wht.c_wahnum = ch.c_inwahnum),'')) like lower('%" + helpmark + "%') "
                        + " or lower(isnull(ch.c_cannioutdnum,'')) like lower('%" + helpmark + "%')) ";
            }
            if (regulatepricenum == null) {
                regulatepricenum = "";  //查询改价单号
            } else {
                regulatepricenum = regulatepricenum.trim();
            }
            regulatepricenum = Utils.pasteStr(regulatepricenum);
            if (regulatepricenum.equals("")) {
                strregulatepricenum = "";
            } else {
                // Here the number filter is an exact match, unlike searchAllStockReg, which
                // matches any number containing the text.
                strregulatepricenum = " and isnull(ch.c_regulatepricenum,'')='"
                        + regulatepricenum + "' ";
            }
            if (status == null) {
                status = "";
            } else {
                status = status.trim();
            }
            status = Utils.pasteStr(status);
            // Any non-empty status filters on that exact code.
            if (!status.equals("")) {
                strStatus = " and (isnull(ch.c_status,'')='" + status + "') ";
            }            
            // Status "3" replaces the exact-code filter with codes 1 or 2, so only 作废 (0) headers
            // are left out. getStockRegPrcRecCount's first slot counts the same set.
            if (status.equals("3")) {
                strStatus = " and (isnull(ch.c_status,'')='1' or isnull(ch.c_status,'')='2') ";
            }
            
            if (splnum == null) {
                splnum = "";  //供应商编号
            } else {
                splnum = splnum.trim();
            }
            splnum = Utils.pasteStr(splnum);
            if (!splnum.equals("")) {
                strSplnum = " and (isnull(ch.c_splnum,'')='"
                        + splnum + "') ";
            }
            tbdate = Utils.pasteStr(tbdate);
            tedate = Utils.pasteStr(tedate);
            // The date range applies to c_operatdate, not to the order's own start and end dates.
            // Sorting by operation date and then number, both descending, keeps the page
            // boundaries stable between calls.
            strSql = "select ch.c_regulatepricenum,"  //改价单号 
                    + "substring(ch.c_operatdate,1,10)," //编制日期
                    + "ch.c_operatorcod,"        //改价人员
                    + "(select s.c_stfnam from ta_stfcod as s where s.c_stfnum = ch.c_operatorcod) as operatorman," 
                    + "substring(ch.c_bdate,1,10)," //单据开始日期
                    + "substring(ch.c_edate,1,10)," //单据终止日期
                    + "ch.c_status,"             //状态
                    + "ch.c_remark,"             //备注
                    + "ch.c_splnum,"
                    + "(select sp.c_splnam from tba_splcod as sp where sp.c_splnum = ch.c_splnum) as c_splnam "
                    + " from DBA.tbs_stockregulatepriceh as ch where ch.c_operatdate between '" + tbdate
                    + "' and '" + tedate + "' "
                    + strStatus + strHelpMark + strregulatepricenum + strSplnum + "order by c_operatdate desc ,c_regulatepricenum desc";
            // Ten columns, read below by index 0 to 9 in select order.
            al_Tmp = dbManipulation.execSQL(strSql, 10);
            for (Iterator it = al_Tmp.iterator(); it.hasNext();) {
                // A bean is created for every row, but only beans for rows inside the page are
                // added.
                StockRegulatePricehBean al  = new StockRegulatePricehBean();
                al_Tmp2 = (ArrayList) it.next();              
                // Paging is done in memory: all rows are fetched, and count is the zero-based row
                // index. With pageCount 10 and pageIndex 3, rows 20 to 29 are kept. A pageIndex or
                // pageCount of 0 keeps nothing.
                if (count >= (pageCount * (pageIndex - 1)) && count < (pageCount * pageIndex)) {
                    
                    if (al_Tmp2.get(0) == null) {
                        reregulatepricenum = "";
                    } else {
                        reregulatepricenum = al_Tmp2.get(0).toString().trim();  //改价单号
                    }
                    if (al_Tmp2.get(1) == null || al_Tmp2.get(1).toString().trim().equals("1900-01-01")) {
                        operatdate = "";
                    } else {
                        operatdate = al_Tmp2.get(1).toString().trim();     //编制日期
                    }
                    if (al_Tmp2.get(2) == null) {
                        operatorcod = "";
                    } else {
                        operatorcod = al_Tmp2.get(2).toString().trim();    //原操作人编号   
                    }
                    if (al_Tmp2.get(3) == null) {
                        operatornam = "";
                    } else {
                        operatornam = al_Tmp2.get(3).toString().trim();    //原操作人
                    }
                    if (al_Tmp2.get(4) == null || al_Tmp2.get(4).toString().trim().equals("1900-01-01")) {
                        rebdate = "";
                    } else {
                        rebdate = al_Tmp2.get(4).toString().trim();        //开始日期
                    }
                    if (al_Tmp2.get(5) == null || al_Tmp2.get(5).toString().trim().equals("3000-01-01")) {
                        reedate = "";
                    } else {
                        reedate = al_Tmp2.get(5).toString().trim();        //结束日期
                    }  
                    // The stored code becomes a display label: null, blank or unknown codes show
                    // 录入. Non-numeric text throws NumberFormatException and becomes EJBException.
                    // Beans from this list carry labels, whereas getOneStockRegPrch returns raw
                    // codes.
                    if (al_Tmp2.get(6) == null || al_Tmp2.get(6).toString().trim().equals("")) {
                        restatus = "录入";
                    } else {
                        switch (Integer.parseInt(al_Tmp2.get(6).toString().trim())) {
                            case 0: restatus = "作废"; break;
                            case 1: restatus = "录入"; break;
                            case 2: restatus = "确认"; break;
                            default: restatus = "录入"; break;
                        }
                    }  
                    if (al_Tmp2.get(7) == null) {
                        remark = "";
                    } else {
                        remark = al_Tmp2.get(7).toString().trim();         //备注
                    }
                    if (al_Tmp2.get(8) == null) {
                        resplnum = "";
                    } else {
                        resplnum = al_Tmp2.get(8).toString().trim();       //供应商编号
                    }
                    if (al_Tmp2.get(9) == null) {
                        resplnam = "";
                    } else {
                        resplnam = al_Tmp2.get(9).toString().trim();       //供应商名称
                    }                               
                    al.setRegulatepricenum(reregulatepricenum);            //改价单号
                    al.setOperatdate(operatdate);                          //编制日期
                    al.setOperatorcod(operatorcod);                        //原操作员编号
                    al.setOperatornam(operatornam);                        //原操作员名称
                    al.setBdate(rebdate);                                  //开始日期
                    al.setEdate(reedate);                                  //终止日期
                    al.setStatus(restatus);                                //状态
                    al.setRemark(remark);                                  //备注
                    al.setSplnum(resplnum);                                //供应商编号
                    al.setSplnam(resplnam);                                //供应商名称
                    
                    arraylist.add(al);
                    
                }
                // count advances for every fetched row, including skipped ones, so the page window
                // stays aligned with row positions.
                count++;
            }
            // No total is stored. getStockRegPrcRecCount builds counts from the same date, number,
            // supplier and help-mark filters; its first slot matches this list's row count when
            // status is "3".
            hm.put("Record", arraylist);            
        } catch (Exception ex) {
            log.writeLog("ERROR", "", "", "StockRegulatePriceBean", "getAllStockRegPrch", "StockRegulatePriceBean--->getAllStockRegPrch():异常--->strSql=" + strSql);

            throw new javax.ejb.EJBException(ex.getMessage());     
        } finally {
            try {
                dbManipulation.disConnect();
            } catch (Exception e) {
                System.out.println("StockRegulatePriceBean-->getAllStockRegPrch():关闭数据库失败" + e.getMessage());
            }
        }
        return hm;
    } 
    
    /**
     * 修改单据状态
     *
     * @param regulatepricenum 改价单号
     * @param status 单据状态 0作废 ，1录入 ，2确认
     * @return boolean true 成功 false 失败
     */
    public boolean setStockRegPrcStatus(String regulatepricenum, String status) {
        DBManipulation1 dbManipulation = null;
        String strSql = "";
        // All four flags start true, so steps that are not run count as success.
        boolean updflg = true;
        boolean updflg2 = true;
        boolean updflg3 = true;
        boolean updflg4 = true;
        try {
            dbManipulation = new DBManipulation1("usr");
            if (regulatepricenum == null) {
                regulatepricenum = "";
            } else {
                regulatepricenum = regulatepricenum.trim();
            }
            // An empty order number updates nothing and returns true.
            if (!regulatepricenum.equals("")) {
                if (status == null) {
                    status = "";
                } else {
                    status = status.trim();
                }
                // Only status "2" applies prices. Stock amounts come first, then the stock-in
                // lines, then the supplier and goods prices, each through its own DBManipulation1,
                // and only then is the header status written. A failure there throws before the
                // status update runs.
                if (status.equals("2")) {
                    updflg2 = updstockprice(regulatepricenum);       //修改库存商品
                    updflg3 = updstockindepotprice(regulatepricenum);//修改对应入库单明细
                    updflg4 = updsplprice(regulatepricenum);         //修改对应供应商商品     
                }
                // The status is written exactly as given after trimming, so values other than 0, 1
                // and 2 are stored too.
                strSql = "update DBA.tbs_stockregulatepriceh set c_status='" + Utils.pasteStr(status)
                        + "'" + " where isnull(c_regulatepricenum,'')='" + Utils.pasteStr(regulatepricenum) + "'";
                updflg = dbManipulation.execUpdate(strSql);
            }

        } catch (Exception ex) {
            log.writeLog("ERROR", "", "", "StockRegulatePriceBean", "setStockRegPrcStatus", "StockRegulatePriceBean--->setStockRegPrcStatus():异常--->strSql=" + strSql);

           throw new javax.ejb.EJBException(ex.getMessage());              
        } finally {
            try {
                dbManipulation.disConnect();
            } catch (Exception e) {
                System.out.println("StockRegulatePriceBean-->setStockRegPrcStatus():关闭数据库失败" + e.getMessage());
            }
        }
        // True only if the header update and every price step that ran reported success.
        return updflg && updflg2 && updflg3 && updflg4;
    }    
    
    /**
     * 检查是否存在相同的改价单号(内部函数)
     *
     * @param regulatepricenum 改价单号
     * @return boolean true 存在 false 不存在
     */
    public boolean chkCanRegnumExistOrNot(String regulatepricenum) {
        DBManipulation1 dbManipulation = null;
        ArrayList al_Tmp = new ArrayList();
        boolean existflag = false;
        String strSql = "";
        
        try {
            dbManipulation = new DBManipulation1("usr");
            if (regulatepricenum == null) {
                regulatepricenum = "";
            } else {
                regulatepricenum = regulatepricenum.trim();
            }
            // An empty number still runs the query and matches headers whose number is null or
            // empty, because of isnull(...,'').
            regulatepricenum = Utils.specialReal(regulatepricenum);
            regulatepricenum = Utils.pasteStr(regulatepricenum);
            strSql = "select 1 from DBA.tbs_stockregulatepriceh  where isnull(c_regulatepricenum,'')='"
                    + regulatepricenum + "' ";
            // One column is requested. Any returned row means the number is taken; the row's
            // content is not read.
            al_Tmp = dbManipulation.execSQL(strSql, 1);
            Iterator it = al_Tmp.iterator();
            if (it.hasNext()) {
                existflag = true;
            }

        } catch (Exception ex) {
            log.writeLog("ERROR", "", "", "StockRegulatePriceBean", "chkCanRegnumExistOrNot", "StockRegulatePriceBean--->chkCanRegnumExistOrNot():异常--->strSql=" + strSql);

            throw new javax.ejb.EJBException(ex.getMessage());      
        } finally {
            try {
                dbManipulation.disConnect();
            } catch (Exception e) {
                System.out.println("StockRegulatePriceBean-->chkCanRegnumExistOrNot():关闭数据库失败" + e.getMessage());
            }
        }
        return existflag;
    }

    /**
     * 获取作废单、录入单和确认单份数
     *
     * @param bdate 开始时间
     * @param edate 结束时间
     * @param regulatepricenum 改价单号
     * @param splnum 供应商编号
     * @param helpmark 助记码      
     * @return 字符串数组[x,x,x,x] 第一个为录入和确认合计，第二个为作废，第三个为录入，第四个为确认
     */
    public String[] getStockRegPrcRecCount(String bdate, String edate,
            String regulatepricenum, String splnum, String helpmark) {
        DBManipulation1 dbManipulation = null;
        ArrayList al_Tmp = new ArrayList();
        ArrayList al_Tmp2 = new ArrayList();
        String strSql = "";
        String strRegulatepricenum = "";
        String strSplnum = "";
        // Every slot starts as "0". A query that returns no row leaves its slot unchanged, and a
        // null or blank count is also written as "0".
        String[] status = {"0", "0", "0", "0"};
        int count = 0;
        String tbdate = "";   //开始日期
        String tedate = "";   //结束日期
        int byear = 0;        //判断是否闰年
        int eyear = 0;        //判断是否闰年
        try {
            
            dbManipulation = new DBManipulation1("usr");
            
            // Dates are normalised exactly as in getAllStockRegPrch, including the 29 February
            // adjustment and the 1900-01-01 and 3000-01-01 defaults.
            if (bdate != null && !bdate.equals("")) {
                byear = Integer.parseInt(bdate.trim().substring(0, 4)); //取得日期的年份
                if (byear % 4 == 0 && byear % 100 != 0 || byear % 400 == 0) { //判断年份是否是闰年
                    System.out.println("StockRegulatePriceBean:getStockRegPrcRecCount()-->提示:你输入的开始日期是闰年,2月份是29天!");
                } else if (bdate.trim().substring(5, 7).trim().equals("02") && bdate.trim().substring(8, 10).trim().equals("29")) {
                    bdate = bdate.trim().substring(0, 8).trim() + "28";
                }
                tbdate = bdate.trim(); //开始日期
            } else {
                tbdate = "1900-01-01";
            }
            if (edate != null && !edate.equals("")) {
                eyear = Integer.parseInt(edate.trim().substring(0, 4)); //取得日期的年份
                if (eyear % 4 == 0 && eyear % 100 != 0 || eyear % 400 == 0) { //判断年份是否是闰年
                    System.out.println("StockRegulatePriceBean:getStockRegPrcRecCount()-->提示:你输入的结束日期是闰年,2月份是29天!");
                } else if (edate.trim().substring(5, 7).trim().equals("02") && edate.trim().substring(8, 10).trim().equals("29")) {
                    edate = edate.trim().substring(0, 8).trim() + "28";
                }
                tedate = edate.trim();       //结束日期
            } else {
                tedate = "3000-01-01";
            }
            
            String strHelpMark = "";
            if (helpmark == null) {
                helpmark = "";
            } else {
                helpmark = helpmark.trim();
            }
            helpmark = Utils.specialReal(helpmark);
            helpmark = Utils.pasteStr(helpmark);
            if (helpmark.equals("")) {
                strHelpMark = "";
            } else {
                strHelpMark = " and (lower(isnull((select s.c_stfnam from ta_stfcod as s where s.c_stfnum = ch.c_operatorcod)"
                        + ",'')) like lower('%" + helpmark + "%') "
                        + " or lower(isnull((select wht.c_wahnam from tba_wahset as wht where wht.c_wahnum = ch.c_wahnum or "
                        + " wht.c_wahnum = ch.c_inwahnum),'')) like lower('%" + helpmark + "%') "
                        + " or lower(isnull(ch.c_cannioutdnum,'')) like lower('%" + helpmark + "%')) ";
            }
              
            if (regulatepricenum == null) {
                regulatepricenum = "";  //查询改价单号
            } else {
                regulatepricenum = regulatepricenum.trim();
            }
            regulatepricenum = Utils.pasteStr(regulatepricenum);
            if (regulatepricenum.equals("")) {
                strRegulatepricenum = "";
            } else {
                strRegulatepricenum = " and isnull(ch.c_regulatepricenum,'')='" 
                        + regulatepricenum + "' ";
            }
            
            if (splnum == null) {
                splnum = "";  //供应商编号
            } else {
                splnum = splnum.trim();
            }
            splnum = Utils.pasteStr(splnum);
            if (!splnum.equals("")) {
                strSplnum = " and (isnull(ch.c_splnum,'')='" + splnum + "') ";
            }
            tbdate = Utils.pasteStr(tbdate);
            tedate = Utils.pasteStr(tedate);
            // The first query counts headers in state 1 or 2 under the same filters as
            // getAllStockRegPrch with status "3". Paging code can use it as the total row count
            // for that view.
            strSql = "SELECT count(*) FROM DBA.tbs_stockregulatepriceh as ch where (isnull(ch.c_status,'')='1' or isnull(ch.c_status,'')='2') and ch.c_operatdate between '"
                    + tbdate + "' and '" + tedate + "' " 
                    + strRegulatepricenum + strSplnum  + strHelpMark;
            al_Tmp = dbManipulation.execSQL(strSql, 1);
            Iterator it = al_Tmp.iterator();
            if (it.hasNext()) {
                al_Tmp2 = (ArrayList) it.next();                
                if (al_Tmp2.get(0) == null || al_Tmp2.get(0).toString().trim().equals("")) {
                    status[count] = "0";
                } else {
                    status[count] = al_Tmp2.get(0).toString().trim();
                }
                // count moves to the next slot only when a row came back, so each result lands in
                // the next unfilled position.
                count++;
            }           
            // The loop counts codes '0', '1' and '2' in turn; i is spliced into the SQL as text.
            // With 5 voided, 7 entered and 3 confirmed, the array ends as {"10","5","7","3"}.
            for (int i=0;i<3;i++) {
                strSql = "SELECT count(*) FROM DBA.tbs_stockregulatepriceh as ch where ch.c_operatdate between '"
                        + tbdate + "' and '" + tedate + "' and isnull(ch.c_status,'')='" + i + "' "
                        + strRegulatepricenum + strSplnum  + strHelpMark;
                al_Tmp = dbManipulation.execSQL(strSql, 1);
                it = al_Tmp.iterator();
                if (it.hasNext()) {
                    al_Tmp2 = (ArrayList) it.next();                
                    if (al_Tmp2.get(0) == null || al_Tmp2.get(0).toString().trim().equals("")) {
                        status[count] = "0";
                    } else {
                        status[count] = al_Tmp2.get(0).toString().trim();
                    }
                    count++;
                }
            }

        } catch (Exception ex) {
            log.writeLog("ERROR", "", "", "StockRegulatePriceBean", "getStockRegPrcRecCount", "StockRegulatePriceBean--->getStockRegPrcRecCount():异常--->strSql=" + strSql);

            throw new javax.ejb.EJBException(ex.getMessage()); 
        } finally {
            try {
                dbManipulation.disConnect();
            } catch (Exception e) {
                System.out.println("StockRegulatePriceBean-->getStockRegPrcRecCount():关闭数据库失败" + e.getMessage());
            }
        }
        return status;
    }

    /**
     * 根据单据列表获取一批入库明细
     *
     * @param bdate 开始时间
     * @param edate 结束时间
     * @param splnum 供应商编号
     * @return vector 可以改价的入库单和商品明细
     */
    public Vector getStockRegPrcdByBes(String bdate, String edate, String splnum) {
        // This stays null when the supplier is empty, because the query needs a supplier.
        Vector vct = null;
        StockRegulatePricedBean regpriced = null;
        DBManipulation1 dbManipulation = null;
        ArrayList al_Tmp = new ArrayList();
        ArrayList al_Tmp2 = new ArrayList();
        String tbdate = "";   //开始日期
        String tedate = "";   //结束日期
        int byear = 0;        //判断是否闰年
        int eyear = 0;        //判断是否闰年
        String strSql = "";      
        String orseqno="";//原单据序号
        String stockindnum = "";//入库单号 
        String goonum = "";//商品编号 
        String goonam = "";//商品名称
        String standard = "";//规格
        String unit = "";//单位
        String forestallprice="";
        String price = "";//零售单价
        String remark = "";//备注
        
        //日期   
        if (bdate != null && !bdate.equals("")) {
            // Date parsing runs before the try block. A malformed date therefore throws
            // NumberFormatException or StringIndexOutOfBoundsException straight to the caller, not
            // logged or wrapped. The leap-year rule is the same as in getAllStockRegPrch.
            byear = Integer.parseInt(bdate.trim().substring(0, 4)); //取得日期的年份
            if (byear % 4 == 0 && byear % 100 != 0 || byear % 400 == 0) { //判断年份是否是闰年
                System.out.println("StockRegulatePriceBean:getAllStockRegPrch()-->提示:你输入的开始日期是闰年,2月份是29天!");
            } else if (bdate.trim().substring(5, 7).trim().equals("02") && bdate.trim().substring(8, 10).trim().equals("29")) {
                bdate = bdate.trim().substring(0, 8).trim() + "28";
            }
            tbdate = bdate.trim(); //开始日期
        } else {
            tbdate = "1900-01-01";
        }
        if (edate != null && !edate.equals("")) {
            eyear = Integer.parseInt(edate.trim().substring(0, 4)); //取得日期的年份
            if (eyear % 4 == 0 && eyear % 100 != 0 || eyear % 400 == 0) { //判断年份是否是闰年
                System.out.println("StockRegulatePriceBean:getAllStockRegPrch()-->提示:你输入的结束日期是闰年,2月份是29天!");
            } else if (edate.trim().substring(5, 7).trim().equals("02") && edate.trim().substring(8, 10).trim().equals("29")) {
                edate = edate.trim().substring(0, 8).trim() + "28";
            }
            tedate = edate.trim();       //结束日期
        } else {
            tedate = "3000-01-01";
        }
        if (splnum == null) {
            splnum = "";
        } else {
            splnum = splnum.trim();
        }
        // The supplier goes through Utils.specialReal and then Utils.pasteStr.
        splnum = Utils.specialReal(splnum);
        splnum = Utils.pasteStr(splnum);
        
        try {
            dbManipulation = new DBManipulation1("usr");
            if (!splnum.equals("")) {
                vct = new Vector();
                // Candidates are all lines of the supplier's stock-in receipts that have c_status
                // '2' and an operation date in the range. A whole receipt is left out if any of
                // its numbers already appears on an order in state 1 or 2. Orders voided with 0
                // release their receipts for a new order.
                strSql = "select s.c_stockindnum,"  //入库单号
                        + "s.c_seqno,"         //原单据序号
                        + "s.c_goonum,"          //商品编号
                        + "s.c_goonam,"          //商品名称
                        + "s.c_standard,"        //商品规格
                        + "s.c_unit,"            //单位
                        + "s.c_remark,"          //备注
                        + "s.c_price from tbs_stockindepotd as s where isnull(s.c_stockindnum,'')in ("
                        + "select st.c_stockindnum from tbs_stockindepoth as st where st.c_operatdate between '"
                        + Utils.pasteStr(tbdate) + "' and '" + Utils.pasteStr(tedate) + "' and st.c_status = '2'" + " and st.c_splnum = '"
                        + splnum + "')" 
                        + " and s.c_stockindnum not in(select distinct(pd.c_stockindnum) from tbs_stockregulatepriced as pd ," 
                        + "tbs_stockregulatepriceh as ph where (ph.c_status = '1' or ph.c_status = '2') "
                        + "and pd.c_regulatepricenum = ph.c_regulatepricenum)";
                // Eight columns, read by index 0 to 7 below.
                al_Tmp = dbManipulation.execSQL(strSql, 8);
                for (Iterator it = al_Tmp.iterator(); it.hasNext();) {
                    al_Tmp2 = (ArrayList) it.next();                
                    if (al_Tmp2.get(0) == null) {
                        stockindnum = "";
                    } else {
                        stockindnum = al_Tmp2.get(0).toString().trim();    //入库单号
                    }
                    if (al_Tmp2.get(1) == null) {
                        orseqno = "";
                    } else {
                        orseqno = al_Tmp2.get(1).toString().trim();        //原单据序号
                    }
                    if (al_Tmp2.get(2) == null) {
                        goonum = "";
                    } else {
                        goonum = al_Tmp2.get(2).toString().trim();         //商品编号
                    }
                    if (al_Tmp2.get(3) == null) {
                        goonam = "";
                    } else {
                        goonam = al_Tmp2.get(3).toString().trim();         //商品名称
                    }
                    if (al_Tmp2.get(4) == null) {
                        standard = "";
                    } else {
                        standard = al_Tmp2.get(4).toString().trim();       //商品规格
                    }                   
                    if (al_Tmp2.get(5) == null) {
                        unit = "";
                    } else {
                        unit = al_Tmp2.get(5).toString().trim();           //单位
                    }
                    if (al_Tmp2.get(6) == null) {
                        remark = "";
                    } else {
                        remark = al_Tmp2.get(6).toString().trim();         //备注
                    }
                    if (al_Tmp2.get(7) == null || al_Tmp2.get(7).toString().trim().equals("")) {
                        price = "0.00";
                    } else {
                        // A null or blank receipt price becomes "0.00". That string is also used
                        // as the preset price, and updstockprice parses it as a number.
                        price = al_Tmp2.get(7).toString().trim();          //零售单价
                    }
                    // The preset price starts equal to the receipt's current price. A line the
                    // user does not edit therefore has price equal to preset, and updstockprice
                    // leaves the stock untouched for it.
                    forestallprice=price;                 //预先单价                    
                    regpriced = new StockRegulatePricedBean();        //改价明细
                    regpriced.setStockindnum(stockindnum);            //入库单号
                    // The stock-in line's c_seqno becomes orseqno. updstockprice and
                    // updstockindepotprice later match it against string(s.c_seqno), so it has to
                    // stay in that text form.
                    regpriced.setOrseqno(orseqno);                    //原单据序号
                    regpriced.setPrice(price);                        //零售单价
                    regpriced.setForestallprice(forestallprice);      //预先单价
                    regpriced.setGoonum(goonum);                      //商品编号
                    regpriced.setGoonam(goonam);                      //商品名称
                    regpriced.setStandard(standard);                  //规格
                    regpriced.setUnit(unit);                          //单位
                    regpriced.setRemark(remark);                      //备注
                    vct.add(regpriced);
                }
            }
        } catch (Exception ex) {
            log.writeLog("ERROR", "", "", "StockRegulatePriceBean", "getStockRegPrcdByBes", "StockRegulatePriceBean--->getStockRegPrcdByBes():异常--->strSql=" + strSql);

            throw new javax.ejb.EJBException(ex.getMessage());      
        }  finally {
            try {
                dbManipulation.disConnect();
            } catch (Exception e) {
                System.out.println("StockRegulatePriceBean-->getStockRegPrcdByBes():关闭数据库失败" + e.getMessage());
            }
        }
        return vct;
    }

    /**
     * 检查指定统计日期和供应商中是否有单据状态为确认且尚未改价的入库单(内部函数)
     *
     * @param bdate 开始日期
     * @param edate 结束日期
     * @param splnum 供应商编号
     * 
     * @return 返回有相应数据为true 无为false
     */
    public boolean getSplInfoByBes(String bdate, String edate, String splnum) {
        // This stays false unless the query returns a row, including when no supplier is given.
        boolean flag=false;
        String strSql = "";        
        DBManipulation1 dbManipulation = null;
        ArrayList al_Tmp = new ArrayList();
        String strsplnum = "";
        String tbdate = "";   //开始日期
        String tedate = "";   //结束日期
        int byear = 0;        //判断是否闰年
        int eyear = 0;        //判断是否闰年         
        
        //日期   
        if (bdate != null && !bdate.equals("")) {
            byear = Integer.parseInt(bdate.trim().substring(0, 4)); //取得日期的年份
            if (byear % 4 == 0 && byear % 100 != 0 || byear % 400 == 0) { //判断年份是否是闰年
                System.out.println("StockRegulatePriceBean:getAllStockRegPrch()-->提示:你输入的开始日期是闰年,2月份是29天!");
            } else if (bdate.trim().substring(5, 7).trim().equals("02") && bdate.trim().substring(8, 10).trim().equals("29")) {
                bdate = bdate.trim().substring(0, 8).trim() + "28";
            }
            tbdate = bdate.trim(); //开始日期
        } else {
            tbdate = "1900-01-01";
        }
        if (edate != null && !edate.equals("")) {
            eyear = Integer.parseInt(edate.trim().substring(0, 4)); //取得日期的年份
            if (eyear % 4 == 0 && eyear % 100 != 0 || eyear % 400 == 0) { //判断年份是否是闰年
                System.out.println("StockRegulatePriceBean:getAllStockRegPrch()-->提示:你输入的结束日期是闰年,2月份是29天!");
            } else if (edate.trim().substring(5, 7).trim().equals("02") && edate.trim().substring(8, 10).trim().equals("29")) {
                edate = edate.trim().substring(0, 8).trim() + "28";
            }
            tedate = edate.trim();       //结束日期
        } else {
            tedate = "3000-01-01";
        }        
        if (splnum == null) {
            splnum = "";  //供应商编号
        } else {
            splnum = splnum.trim();
        }
        // Unlike getStockRegPrcdByBes, the supplier here goes through Utils.pasteStr only.
        splnum = Utils.pasteStr(splnum);        
        if (!splnum.equals("")) {
            strsplnum = " and isnull(st.c_splnum,'')='"
                    + splnum + "'";
        }        
        
        try {
            dbManipulation = new DBManipulation1("usr");
            // An empty supplier returns false without querying, so strsplnum is always non-empty
            // whenever the SQL runs.
            if (!splnum.equals("")) {
                // The filter is the one getStockRegPrcdByBes uses, reduced to checking whether at
                // least one candidate line exists, so a caller can test before building the list.
                strSql = "select 1 from tbs_stockindepotd as s where isnull(s.c_stockindnum,'')in ("
                        + "select st.c_stockindnum from tbs_stockindepoth as st where st.c_operatdate between '"
                        + Utils.pasteStr(tbdate) + "' and '" + Utils.pasteStr(tedate) + "' and st.c_status = '2' " + strsplnum + ")"
                        + " and s.c_stockindnum not in(select distinct(pd.c_stockindnum) from tbs_stockregulatepriced as pd " 
                        +",tbs_stockregulatepriceh as ph where (ph.c_status = '1' or ph.c_status = '2') "
                        + "and pd.c_regulatepricenum = ph.c_regulatepricenum)";
                // One column is requested; only whether a row exists matters.
                al_Tmp = dbManipulation.execSQL(strSql, 1);
                Iterator it = al_Tmp.iterator();
                if (it.hasNext()) {
                    flag =true;                    
                }            
            }
        } catch (Exception ex) {
            log.writeLog("ERROR", "", "", "StockRegulatePriceBean", "getSplInfoByBes", "StockRegulatePriceBean--->getSplInfoByBes():异常--->strSql=" + strSql);

            throw new javax.ejb.EJBException(ex.getMessage());
        } finally {
            try {
                dbManipulation.disConnect();
            } catch (Exception e) {
                System.out.println("StockRegulatePriceBean-->getSplInfoByBes():关闭数据库失败" + e.getMessage());
            }
        }
        return flag;
    }
    
    /**
     * 取得一张改价单表头供打印用
     *
     * @param regulatepricenum 改价单号
     * @return hashMap
     */
    public HashMap getOneStockRegPrchprint(String regulatepricenum) {
        DBManipulation1 dbManipulation = null;
        ArrayList arraylist = new ArrayList();
        // The map always gets both "Record" and "columns". An unknown number gives an empty Record
        // list with the column names still set.
        HashMap hm = new HashMap();
        String strcolumns = "";
        ArrayList al_Tmp = new ArrayList();
        ArrayList al_Tmp2 = new ArrayList();
        String strSql = "";
        String operatdate = "";  //编制日期
        String operatorcod = "";  //原操作员编号
        String bdate = "";       //单据开始日期
        String edate = "";       //单据终止日期
        String splnum = "";      //供应商
        String remark = "";      //备注
        String status = "";      //状态
        String operatornam = "";  //原操作员名称
        String splnam = "";      //供应商名称
        
        try {            
            dbManipulation = new DBManipulation1("usr");
            if (regulatepricenum == null) {
                regulatepricenum = "";
            } else {
                regulatepricenum = regulatepricenum.trim();
            }
            regulatepricenum = Utils.pasteStr(regulatepricenum);   //改价单号  
            strSql = "select ch.c_regulatepricenum,"  //改价单号
                    + "substring(ch.c_operatdate,1,10),"  //编制日期
                    + "ch.c_operatorcod,"        //原操作人
                    + "(select s.c_stfnam from ta_stfcod as s where s.c_stfnum = ch.c_operatorcod) as operatorman," 
                    + "substring(ch.c_bdate,1,10)," //单据开始日期 
                    + "substring(ch.c_edate,1,10)," //单据终止日期 
                    + "ch.c_status,"             //状态
                    + "ch.c_remark,"             //备注
                    + "ch.c_splnum,"             //供应商编号
                    + "(select sp.c_splnam from tba_splcod as sp where sp.c_splnum = ch.c_splnum) as c_splnam from DBA.tbs_stockregulatepriceh as ch where isnull(ch.c_regulatepricenum,'')='"
                    + regulatepricenum + "'";
            al_Tmp = dbManipulation.execSQL(strSql, 10);
            Iterator it = al_Tmp.iterator();
            if (it.hasNext()) {
                al_Tmp2 = (ArrayList) it.next();
                // Each record is a flat ArrayList of ten strings, in the order named by strcolumns
                // below.
                ArrayList al  = new ArrayList();
                if (al_Tmp2.get(1) == null || al_Tmp2.get(1).toString().trim().equals("1900-01-01")) {
                    operatdate = "";
                } else {
                    operatdate = al_Tmp2.get(1).toString().trim();   //编制日期
                }
                if (al_Tmp2.get(2) == null) {
                    operatorcod = "";
                } else {
                    operatorcod = al_Tmp2.get(2).toString().trim();  //原操作人编号
                }              
                if (al_Tmp2.get(3) == null) {
                    operatornam = "";
                } else {
                    operatornam = al_Tmp2.get(3).toString().trim();  //原操作人
                }  
                if (al_Tmp2.get(4) == null || al_Tmp2.get(4).toString().trim().equals("1900-01-01")) {
                    bdate = "";
                } else {
                    bdate = al_Tmp2.get(4).toString().trim();      //开始日期
                }
                if (al_Tmp2.get(5) == null || al_Tmp2.get(5).toString().trim().equals("3000-01-01")) {
                    edate = "";
                } else {
                    edate = al_Tmp2.get(5).toString().trim();      //结束日期
                }
                if (al_Tmp2.get(6) == null) {
                    status = "";
                } else {
                    // As in getOneStockRegPrch, the printed status is the raw code, not a label.
                    status = al_Tmp2.get(6).toString().trim();     //单据状态
                }
                if (al_Tmp2.get(7) == null) {
                    remark = "";
                } else {
                    remark = al_Tmp2.get(7).toString().trim();     //备注
                }
                if (al_Tmp2.get(8) == null) {
                    splnum = "";
                } else {
                    splnum = al_Tmp2.get(8).toString().trim();     //供应商编号  
                }
                if (al_Tmp2.get(9) == null) {
                    splnam = "";
                } else {
                    splnam = al_Tmp2.get(9).toString().trim();     //供应商名称
                }                               
                // The first value is the processed input number, not column 0 of the row.
                al.add(regulatepricenum);              
                al.add(operatdate);               
                al.add(operatorcod);  
                al.add(operatornam); 
                al.add(bdate);
                al.add(edate);
                al.add(status);                         
                al.add(remark);              
                al.add(splnum);                
                al.add(splnam);               
                arraylist.add(al);
            }
            // These comma-separated names line up by position with the values added above. Adding,
            // removing or reordering a value needs the same change here.
            strcolumns = "regulatepricenum,"
                    + "operatdate,"
                    + "operatorcod,"                               
                    + "operatornam,"
                    + "bdate,"
                    + "edate,"
                    + "status,"
                    + "remark,"
                    + "splnum,"
                    + "splnam";
            hm.put("Record", arraylist);
            hm.put("columns", strcolumns);
            
        } catch (Exception ex) {
            log.writeLog("ERROR", "", "", "StockRegulatePriceBean", "getOneStockRegPrchprint", "StockRegulatePriceBean--->getOneStockRegPrchprint():异常--->strSql=" + strSql);

            throw new javax.ejb.EJBException(ex.getMessage());   
        } finally {
            try {
                dbManipulation.disConnect();
            } catch (Exception e) {
                System.out.println("StockRegulatePriceBean-->getOneStockRegPrchprint():关闭数据库失败" + e.getMessage());
            }
        }
        return hm;
    }
    
    /**
     * 根据改价单号 取得一批改价单明细供打印用(表体)
     *
     * @param regulatepricenum 改价单号
     * @return hashMap
     */
    public HashMap getStockRegPrcdByRpnprint(String regulatepricenum) {
        DBManipulation1 dbManipulation = null;
        ArrayList arraylist = new ArrayList();
        HashMap hm = new HashMap();
        String strcolumns = "";
        ArrayList al_Tmp = new ArrayList();
        ArrayList al_Tmp2 = new ArrayList();
        String strSql = "";
        String seqno = "";          //序号 
        String orseqno = "";        //原单据序号
        String stockindnum = "";    //入库单号 
        String goonum = "";         //商品编号 
        String goonam = "";         //商品名称
        String standard = "";       //规格
        String unit = "";           //单位
        String forestallprice = ""; //预先单价
        String price = "";          //零售单价
        String remark = "";         //备注
        
        if (regulatepricenum == null) {
            regulatepricenum = "";
        } else {
            regulatepricenum = regulatepricenum.trim();
        }
        regulatepricenum = Utils.specialReal(regulatepricenum);
        regulatepricenum = Utils.pasteStr(regulatepricenum);
        
        try {
            dbManipulation = new DBManipulation1("usr");
            // An empty number skips the query and returns an empty Record list along with the
            // column names.
            if (!regulatepricenum.equals("")) {
                strSql = "select c_seqno,"  //序号
                        + "c_orseqno,"         //原单据序号
                        + "c_stockindnum,"     //入库单号
                        + "c_goonum,"          //商品编号
                        + "c_goonam,"          //商品名称
                        + "c_standard,"        //商品规格
                        + "c_unit,"            //单位
                        + "c_forestallprice,"  //预先单价
                        + "c_price,"           //零售单价
                        + "c_remark  from tbs_stockregulatepriced where isnull(c_regulatepricenum,'')='"
                        + regulatepricenum + "'";
                al_Tmp = dbManipulation.execSQL(strSql, 10);
                for (Iterator it = al_Tmp.iterator(); it.hasNext();) {
                    al_Tmp2 = (ArrayList) it.next();
                    ArrayList al  = new ArrayList();
                    if (al_Tmp2.get(0) == null) {
                        seqno = "";
                    } else {
                        seqno = al_Tmp2.get(0).toString().trim();          //序号
                    }
                    if (al_Tmp2.get(1) == null) {
                        orseqno = "";
                    } else {
                        orseqno = al_Tmp2.get(1).toString().trim();        //原单据序号
                    }
                    if (al_Tmp2.get(2) == null) {
                        stockindnum = "";
                    } else {
                        stockindnum = al_Tmp2.get(2).toString().trim();    //入库单号
                    }
                    if (al_Tmp2.get(3) == null) {
                        goonum = "";
                    } else {
                        goonum = al_Tmp2.get(3).toString().trim();         //商品编号
                    }
                    if (al_Tmp2.get(4) == null) {
                        goonam = "";
                    } else {
                        goonam = al_Tmp2.get(4).toString().trim();         //商品名称
                    }
                    if (al_Tmp2.get(5) == null) {
                        standard = "";
                    } else {
                        standard = al_Tmp2.get(5).toString().trim();       //商品规格
                    }                   
                    if (al_Tmp2.get(6) == null) {
                        unit = "";
                    } else {
                        unit = al_Tmp2.get(6).toString().trim();          //单位
                    }
                    if (al_Tmp2.get(7) == null) {
                        forestallprice = "";
                    } else {
                        forestallprice = al_Tmp2.get(7).toString().trim(); //预先单价
                    }
                    // A null or blank price prints as "0.00", while a blank preset price prints
                    // empty.
                    if (al_Tmp2.get(8) == null || al_Tmp2.get(8).toString().trim().equals("")) {
                        price = "0.00";
                    } else {
                        price = al_Tmp2.get(8).toString().trim();          //零售单价
                    }
                    if (al_Tmp2.get(9) == null) {
                        remark = "";
                    } else {
                        remark = al_Tmp2.get(9).toString().trim();         //备注
                    }    
                    // Values are added in a different order from the SELECT: price moves to index
                    // 3 and stockindnum to index 8, for 11 values in all. strcolumns below follows
                    // this added order, not the query order.
                    al.add(regulatepricenum);               //改价单号
                    al.add(seqno);                          //序号
                    al.add(orseqno);                        //原单据序号
                    al.add(price);  
                    al.add(goonum);
                    al.add(goonam);
                    al.add(standard);                         
                    al.add(unit);              
                    al.add(stockindnum);                
                    al.add(remark);               
                    al.add(forestallprice); 
                    
                    arraylist.add(al);
                }
                
            }
            strcolumns = "regulatepricenum,"    //改价单号
                    + "seqno,"                  //序号
                    + "orseqno,"                //原单据序号
                    + "price,"                  //零售单价
                    + "goonum,"                 //商品编号
                    + "goonam,"                 //商品名称
                    + "standard,"               //商品规格
                    + "unit,"                   //单位
                    + "stockindnum,"            //入库单号
                    + "remark,"                 //备注
                    + "forestallprice";         //预先单价
               
            hm.put("Record", arraylist);
            hm.put("columns", strcolumns);
        } catch (Exception ex) {
            log.writeLog("ERROR", "", "", "StockRegulatePriceBean", "getStockRegPrcdByRpnprint", "StockRegulatePriceBean--->getStockRegPrcdByRpnprint():异常--->strSql=" + strSql);

            throw new javax.ejb.EJBException(ex.getMessage());     
        } finally {
            try {
                dbManipulation.disConnect();
            } catch (Exception e) {
                System.out.println("StockRegulatePriceBean-->getStockRegPrcdByRpnprint():关闭数据库失败" + e.getMessage());
            }
        }
        return hm;
    }
    
    /**
     * 修改库存商品价格(内部函数)
     *
     * @param regulatepricenum 改价单号
     * @return boolean true 成功 false 失败
     */
    public boolean updstockprice(String regulatepricenum) {
        DBManipulation1 dbManipulation = null;       
        ArrayList al_Tmp = new ArrayList();
        ArrayList al_Tmp2 = new ArrayList();
        String strSql = "";        
        String goonum = "";  //商品编号 
        String wahnum = "";  //商品仓库       
        String forestallprice = "";  //预先单价
        double dforestallprice = 0.00;
        String price = "";  //改价单价
        double dprice = 0.00;
        String qty = "";  //原价库单 商品数量
        double dqty  = 0.00;
        String stprice = "";  //原仓库商品价格
        double dstprice = 0.00;
        String stqty = "";   //原仓库商品数量
        double dstqty = 0.00;
        String stamt =  "0";   //原仓库商品金额
        double dstamt = 0.00; 
        // The key is the warehouse and goods number joined by a tab. It holds the stock amount
        // after each adjustment in this call, because the query reads stock values once, before
        // any update.
        HashMap stockamt = new HashMap();  //本单已调整过的库存金额 (仓库+商品)
        boolean updflg = true;           
        try {
            dbManipulation = new DBManipulation1("usr");
            if (regulatepricenum == null) {
                regulatepricenum = "";
            } else {
                regulatepricenum = regulatepricenum.trim();
            }
            regulatepricenum = Utils.pasteStr(regulatepricenum);
            if (!regulatepricenum.equals("")) {         
                
                // Each order line is joined to its stock-in line (by receipt number, goods number
                // and string(s.c_seqno)) and to the receipt header for quantity and warehouse.
                // Subqueries add the stock quantity sum, price and amount for that warehouse and
                // goods. Order lines without a matching stock-in line drop out of the join and
                // change nothing.
                strSql = "select sr.c_stockindnum," //入库单号
                        + "sr.c_seqno,"             //原单据序号
                        + "sr.c_goonum,"            //商品编号
                        + "sr.c_goonam,"            //商品名称
                        + "sr.c_forestallprice, "   //预先单价
                        + "sr.c_price,"             //改价单价
                        + "s.c_qty,"                //入库数量
                        + "sh.c_wahnum,"            //入库仓库
                        + "(select sum(isnull(st.c_qty,0)) from tbs_stock as st where st.c_goonum = isnull(sr.c_goonum,'') and st.c_wahnum = sh.c_wahnum) as qty, " //库存数量
                        + "(select isnull(st.c_price,0) from tbs_stock as st where st.c_goonum = isnull(sr.c_goonum,'') and st.c_wahnum = sh.c_wahnum) as price," //库存价格 
                        + "(select isnull(st.c_amt,0) from tbs_stock as st where st.c_goonum = isnull(sr.c_goonum,'') and st.c_wahnum = sh.c_wahnum) as amt" //库存金额
                        + " from tbs_stockregulatepriced as sr,tbs_stockindepotd as s" 
                        + " ,tbs_stockindepoth as sh where isnull(sr.c_regulatepricenum,'')='"
                        + regulatepricenum + "' and sr.c_stockindnum = s.c_stockindnum and sr.c_goonum = s.c_goonum and sr.c_orseqno = string(s.c_seqno) and s.c_stockindnum = sh.c_stockindnum";
                // Eleven columns, read by index 0 to 10 below; indexes 0, 1 and 3 are not used in
                // the calculation.
                al_Tmp = dbManipulation.execSQL(strSql, 11);
                for (Iterator it = al_Tmp.iterator(); it.hasNext(); ) {                                   
                    al_Tmp2 = (ArrayList) it.next();  
                    if (al_Tmp2.get(2) == null) {
                        goonum = "";
                    } else {
                        goonum = al_Tmp2.get(2).toString().trim();    //商品编号
                    }
                    if (al_Tmp2.get(4) == null) {
                        forestallprice = "";
                    } else {
                        forestallprice = al_Tmp2.get(4).toString().trim(); //预先单价
                    }
                    // The preset price has no blank default: a null or blank column gives "" and
                    // Double.parseDouble throws, ending the call with EJBException. Blank price,
                    // quantity and stock values default to 0 instead.
                    dforestallprice = Double.parseDouble(forestallprice);
                    if (al_Tmp2.get(5) == null || al_Tmp2.get(5).toString().trim().equals("")) {
                        price = "0.00";
                    } else {
                        price = al_Tmp2.get(5).toString().trim();  //改价价格
                    }
                    dprice = Double.parseDouble(price);
                    if (al_Tmp2.get(6) == null || al_Tmp2.get(6).toString().trim().equals("")) {
                        qty = "0";
                    } else {
                        qty = al_Tmp2.get(6).toString().trim();  //原入库商品数量
                    }
                    dqty = Double.parseDouble(qty);
                    if (al_Tmp2.get(7) == null) {
                        wahnum = "";
                    } else {
                        wahnum = al_Tmp2.get(7).toString().trim();       //商品仓库
                    }
                    if (al_Tmp2.get(8) == null || al_Tmp2.get(8).toString().trim().equals("")) {
                        stqty = "0";
                    } else {
                        stqty = al_Tmp2.get(8).toString().trim();        //原仓库商品数量
                    }
                    dstqty = Double.parseDouble(stqty);
                    if (al_Tmp2.get(9) == null || al_Tmp2.get(9).toString().trim().equals("")) {
                        stprice = "0.00";
                    } else {
                        stprice = al_Tmp2.get(9).toString().trim(); //原仓库商品价格
                    }
                    dstprice = Double.parseDouble(stprice);
                    if (al_Tmp2.get(10) == null || al_Tmp2.get(10).toString().trim().equals("")) {
                        stamt = "0";
                    } else {
                        stamt = al_Tmp2.get(10).toString().trim(); //原仓库商品金额
                    }
                    dstamt = Double.parseDouble(stamt);
                    // When an earlier line in this call already adjusted the same warehouse and
                    // goods, its stored amount replaces the stale amount from the query, so the
                    // adjustments add up.
                    if (stockamt.containsKey(wahnum + "\t" + goonum)) {
                        dstamt = ((Double) stockamt.get(wahnum + "\t" + goonum)).doubleValue(); //前面的明细已调整过该库存
                    }
                    // Only lines whose price differs from the preset change stock. The doubles are
                    // compared exactly, so 10 and 10.00 count as equal.
                    if (dprice != dforestallprice) {
                        if (dstqty != 0) {
                            // Worked example: preset 10, new 12, receipt quantity 5, stock amount
                            // 300 and stock quantity 30 give an amount of 2*5+300 = 310 and a
                            // price of 310/30, about 10.33. With stock quantity 0 the price keeps
                            // the value read, and only the amount changes.
                            dstprice = ((dprice - dforestallprice)*dqty+dstamt)/dstqty;
                        }
                        // A lower price gives a negative difference: preset 12, new 10 and
                        // quantity 5 lower the stock amount by 10.
                        dstamt = (dprice - dforestallprice)*dqty+dstamt;
                        // The new amount is stored so the next line for the same key starts from
                        // it. After the 310 above, a line with preset 10, new 11 and quantity 4
                        // gives 314 and a price of 314/30.
                        stockamt.put(wahnum + "\t" + goonum, Double.valueOf(dstamt));
                        // The doubles are concatenated with Java's default formatting, so a value
                        // such as 10.333333333333334 is written to c_price in full.
                        strSql = "update DBA.tbs_stock set  c_price='" + dstprice + "',"
                                + "c_amt='" +dstamt+"' where isnull(c_wahnum,'')='" + wahnum +"' and isnull(c_goonum ,'')='" + goonum + "'";                                              
                        // updflg holds the outcome of the latest update only. It stays true when
                        // no line changed price.
                        updflg = dbManipulation.execUpdate(strSql);
                    }                                     
                }
            }
        } catch (Exception ex) {
            log.writeLog("ERROR", "", "", "StockRegulatePriceBean", "updstockprice", "StockRegulatePriceBean--->updstockprice():异常--->strSql=" + strSql);

            throw new javax.ejb.EJBException(ex.getMessage());     
        } finally {
            try {
                dbManipulation.disConnect();
            } catch (Exception e) {
                System.out.println("StockRegulatePriceBean-->updstockprice():关闭数据库失败" + e.getMessage());
            }
        }
        return updflg;
    }   
    
    /**
     * 修改对应入库单商品价格(内部函数)
     *
     * @param regulatepricenum 改价单号
     * @return boolean true 成功 false 失败
     */
    public boolean updstockindepotprice(String regulatepricenum) {
        DBManipulation1 dbManipulation = null;
        String strSql = "";
        boolean updflg = true;
        try {
            dbManipulation = new DBManipulation1("usr");
            if (regulatepricenum == null) {
                regulatepricenum = "";
            } else {
                regulatepricenum = regulatepricenum.trim();
            }
            regulatepricenum = Utils.pasteStr(regulatepricenum);
            if (!regulatepricenum.equals("")) {
                // One UPDATE sets each matched stock-in line's price to the order line's price and
                // its amount to that price times the line's own quantity: price 12 with quantity 5
                // gives 60. Lines are matched by receipt number, goods number and string(c_seqno)
                // equal to c_orseqno.
                strSql = "update tbs_stockindepotd as sd set  sd.c_price=" 
                        + "(select srd.c_price from tbs_stockregulatepriced as srd where sd.c_stockindnum = srd.c_stockindnum and sd.c_goonum = srd.c_goonum and string(sd.c_seqno) = srd.c_orseqno and isnull(srd.c_regulatepricenum,'')='"
                        + regulatepricenum + "')"
                        + ",sd.c_amt="
                        + "(select srd.c_price*sd.c_qty from tbs_stockregulatepriced as srd where sd.c_stockindnum = srd.c_stockindnum and sd.c_goonum = srd.c_goonum and string(sd.c_seqno) = srd.c_orseqno and isnull(srd.c_regulatepricenum,'')='"
                        + regulatepricenum + "')"
                        // 只更新本改价单涉及的入库明细
                        + " where exists (select 1 from tbs_stockregulatepriced as srd where sd.c_stockindnum = srd.c_stockindnum and sd.c_goonum = srd.c_goonum and string(sd.c_seqno) = srd.c_orseqno and isnull(srd.c_regulatepricenum,'')='"
                        + regulatepricenum + "')";
                // The whole batch succeeds or fails as one statement, and its result is returned
                // directly.
                updflg = dbManipulation.execUpdate(strSql);
            }
        } catch (Exception ex) {
            log.writeLog("ERROR", "", "", "StockRegulatePriceBean", "updstockindepotprice", "StockRegulatePriceBean--->updstockindepotprice():异常--->strSql=" + strSql);

            throw new javax.ejb.EJBException(ex.getMessage());   
        } finally {
            try {
                dbManipulation.disConnect();
            } catch (Exception e) {
                System.out.println("StockRegulatePriceBean-->updstockindepotprice():关闭数据库失败" + e.getMessage());
            }
        }
        return updflg;
    }
    
    /**
     * 修改对应供应商商品价格(内部函数)
     *
     * @param regulatepricenum 改价单号
     * @return boolean true 成功 false 失败
     */
    public boolean updsplprice(String regulatepricenum) {
        DBManipulation1 dbManipulation = null;      
        ArrayList al_Tmp = new ArrayList();
        ArrayList al_Tmp2 = new ArrayList();
        String strSql = "";
        String goonum = "";   //商品编号
        String price = "";    //改价单价
        String splnum = "";   //供应商编号
        boolean updflg = true;
        try {
            dbManipulation = new DBManipulation1("usr");
            if (regulatepricenum == null) {
                regulatepricenum = "";
            } else {
                regulatepricenum = regulatepricenum.trim();
            }
            regulatepricenum = Utils.pasteStr(regulatepricenum);
            if (!regulatepricenum.equals("")) {
                // Every line of the order is read together with the supplier from its header,
                // including lines whose price equals the preset.
                strSql = "select sd.c_goonum," //商品编号
                        + "sd.c_price,"        //价格
                        + "sh.c_splnum"        //供应商编号
                        + " from tbs_stockregulatepriced as sd,"
                        + "tbs_stockregulatepriceh as sh where isnull(sh.c_regulatepricenum,'')='"
                        + regulatepricenum + "' and sd.c_regulatepricenum = sh.c_regulatepricenum";
                // Three columns: goods number, new price and supplier number.
                al_Tmp = dbManipulation.execSQL(strSql, 3);
                for (Iterator it = al_Tmp.iterator(); it.hasNext(); ) {                                        
                    al_Tmp2 = (ArrayList) it.next();                
                    if (al_Tmp2.get(0) == null) {
                        goonum = "";
                    } else {
                        goonum = al_Tmp2.get(0).toString().trim(); //商品编号
                    }    
                    // A null price becomes "", which is then written as '' in the update.
                    if (al_Tmp2.get(1) == null) {
                        price = "";
                    } else {
                        price = al_Tmp2.get(1).toString().trim(); //价格
                    }
                    if (al_Tmp2.get(2) == null) {
                        splnum = "";
                    } else {
                        splnum = al_Tmp2.get(2).toString().trim(); //供应商编号
                    }                    
                    // Reassigning al_Tmp does not disturb the outer loop, because its iterator
                    // keeps walking the original result list.
                    strSql = "select c_price from tba_splgoocod where c_splcod = '" + splnum + "' and c_goonum = '" + goonum + "'";
                    al_Tmp = dbManipulation.execSQL(strSql, 1);
                    Iterator it2  = al_Tmp.iterator();
                    // When the supplier has a price row for this goods number in tba_splgoocod
                    // (keyed by c_splcod), that row gets the new price.
                    if (it2.hasNext()){ //修改供应商商品 
                        strSql = "update tba_splgoocod set  c_price='" + price + "'" 
                                +" where c_splcod = '" + splnum + "' and c_goonum = '" + goonum + "'";
                        updflg = dbManipulation.execUpdate(strSql);
                    } else {            //修改商品参考进价              
                        // Otherwise the goods record's reference purchase price c_refpurpri in
                        // tba_goocod is overwritten, a value not tied to any one supplier.
                        strSql = "update tba_goocod set  c_refpurpri='" + price + "'" 
                                + " where c_goonum = '" + goonum + "'";
                        updflg = dbManipulation.execUpdate(strSql);
                    }
                }
            }
        } catch (Exception ex) {
            log.writeLog("ERROR", "", "", "StockRegulatePriceBean", "updstockindepotprice", "StockRegulatePriceBean--->updstockindepotprice():异常--->strSql=" + strSql);

            throw new javax.ejb.EJBException(ex.getMessage()); 
        } finally {
            try {
                dbManipulation.disConnect();
            } catch (Exception e) {
                System.out.println("StockRegulatePriceBean-->updstockindepotprice():关闭数据库失败" + e.getMessage());
            }
        }
        return updflg;
    } 
    
   
    /**
     * 按查询条件取得所有改价单号 （改价单，供应商，改价人，商品等）
     *
     * @param regulatepricenum 改价单
     * @param bdate 开始时间
     * @param edate 结束时间
     * @param operator 原操作人
     * @param splnam 供应商
     * @param goods 商品名称
     * @param pageCount 每页多少条记录
     * @param pageIndex 第几页
     * @param usrid 用户编号
     * @return hashMap  显示查询到的有效改价单
     */
    public HashMap searchAllStockReg(String regulatepricenum, String bdate,
            String edate, String operator, String splnam,
            String goods, int pageCount, int pageIndex, String usrid) {
        DBManipulation1 dbManipulation = null;
        // The map holds "Record": a list of flat ArrayList rows, one per order line. With no goods
        // filter, a header with no lines also gets a row.
        HashMap hm = null;
        ArrayList al_Tmp = new ArrayList();
        ArrayList al_Tmp2 = new ArrayList();
        ArrayList arraylist = new ArrayList();
        String tbdate = "";   //开始日期
        String tedate = "";   //结束日期
        int byear = 0;        //判断是否闰年
        int eyear = 0;        //判断是否闰年
        String strSql = "";        
        int count = 0;
        String strRegulatepricenum = "";
        String strSplnum = "";
        String strOperator = "";
        String strGoods = "";        
        String strregulatepricenum = "";  //检索改价单号
        String strsplnam = "";            //供应商
        String stroperator = "";          //原操作人编号
        String stroperatorman = "";       //原操作人名称
        String strstatus = "";            //状态
        String strbdate = "";             //开始日期        
        String stredate = "";             //结束日期
        String strremark = "";            //备注
        String goonum = "";               //商品编号
        String goonam = "";               //商品名称
        String standard = "";             //规格
        String unit = "";                 //单位
        String forestallprice = "";       //预先单价
        String price = "";                //零售单价
        String remark = "";               //备注
        String stockindnum = "";          //入库单
        try {            
            hm = new HashMap();
            dbManipulation = new DBManipulation1("usr"); 
            
            //日期 
            String datetime1 = "";      //今日
            String datetimebefor = "";  //一个月前 
            // A start of "B" or an end of "E" replaces both dates with the last 30 days, ending
            // today. A single real date given alongside the marker is discarded.
            if ("B".equals(bdate) || "E".equals(edate)) {
                Date date = new Date();  //获取系统日期 （结束日期）
                // Timestamp.toString begins with yyyy-mm-dd, so the first ten characters are
                // today's date.
                datetime1 = new Timestamp(date.getTime()).toString();//得到的时间戳的时间(日期、时间)
                datetime1 = datetime1.substring(0, 10);              //取得年月日  
                long end = date.getTime();                           //将结束日期（date）转换为毫秒型赋给 end
                // 30*24*3600 = 2,592,000 still fits in an int. The final multiplication by the
                // long 1000l gives 2,592,000,000 ms, which would exceed int range.
                long endbefore = end - 30 * 24 * 3600 * 1000l;       //减30天(30*24*3600*1000l) 
                Date dates = new Date(endbefore);//一个月前日期(dates)
                SimpleDateFormat ffs = new SimpleDateFormat("yyyy-MM-dd");//格式化日期
                datetimebefor = ffs.format(dates);                  //默认的开始日期 自定义的日期格式
                bdate = datetimebefor;                              //开始日期       
                edate = datetime1;                                  //结束日期 
            }
            if (bdate != null && !bdate.equals("")) {
                byear = Integer.parseInt(bdate.trim().substring(0, 4)); //取得日期的年份
                if (byear % 4 == 0 && byear % 100 != 0 || byear % 400 == 0) { //判断年份是否是闰年
                    System.out.println("StockRegulatePriceBean:searchAllStockReg()-->提示:你输入的开始日期是闰年,2月份是29天!");
                } else if (bdate.trim().substring(5, 7).trim().equals("02") && bdate.trim().substring(8, 10).trim().equals("29")) {
                    bdate = bdate.trim().substring(0, 8).trim() + "28";
                }
                tbdate = bdate.trim(); //开始日期
            } else {
                tbdate = "1900-01-01";
            }
            if (edate != null && !edate.equals("")) {
                eyear = Integer.parseInt(edate.trim().substring(0, 4)); //取得日期的年份
                if (eyear % 4 == 0 && eyear % 100 != 0 || eyear % 400 == 0) { //判断年份是否是闰年
                    System.out.println("StockRegulatePriceBean:searchAllStockReg()-->提示:你输入的结束日期是闰年,2月份是29天!");
                } else if (edate.trim().substring(5, 7).trim().equals("02") && edate.trim().substring(8, 10).trim().equals("29")) {
                    edate = edate.trim().substring(0, 8).trim() + "28";
                }
                tedate = edate.trim();       //结束日期
            } else {
                tedate = "3000-01-01";
            }
            if (regulatepricenum == null) {
                regulatepricenum = "";  //查询改价单号
            } else {
                regulatepricenum = regulatepricenum.trim();
            }
            regulatepricenum = Utils.pasteStr(regulatepricenum);
            // Only this method also passes its filters through Utils.specCharInSQL after pasteStr.
            regulatepricenum = Utils.specCharInSQL(regulatepricenum);
            if (regulatepricenum.equals("")) {
                strRegulatepricenum = "";
            } else {
                // The order number here is a contains match (LIKE '%x%'), whereas
                // getAllStockRegPrch matches it exactly.
                strRegulatepricenum = " and isnull(sh.c_regulatepricenum,'') like '%" 
                        + regulatepricenum + "%' ";
            }            
            if (splnam == null) {
                splnam = "";  //供应商名称
            } else {
                splnam = splnam.trim();
            }
            splnam = Utils.pasteStr(splnam);
            splnam = Utils.specCharInSQL(splnam);
            if (splnam.equals("")) {
                strSplnum = "";
            } else {
                // Suppliers are matched by name text through tba_splcod, with no lower() on either
                // side, unlike the goods filter.
                strSplnum = " and (isnull(sh.c_splnum,'') in "
                        + "(select sp.c_splnum from tba_splcod as sp where sp.c_splnam like '%"
                        + splnam + "%')) ";
            }
            if (operator == null) {
                operator = "";       //原操作人
            } else {
                operator = operator.trim();
            }
            operator = Utils.pasteStr(operator);
            operator = Utils.specCharInSQL(operator);
            if (operator.equals("")) {
                strOperator = "";
            } else {
                // Despite the operator parameter's name, this is an exact match on the operator
                // code stored in c_operatorcod.
                strOperator = " and isnull(sh.c_operatorcod,'')='"
                        + operator + "' ";
            }
            if (goods == null) {
                goods = "";          //商品
            } else {
                goods = goods.trim();
            }
            goods = Utils.pasteStr(goods);
            goods = Utils.specCharInSQL(goods);
            tbdate = Utils.pasteStr(tbdate);
            tedate = Utils.pasteStr(tedate);
            // An empty goods filter uses T-SQL's *= outer join, so a header without lines still
            // appears with null line columns. Otherwise an inner join keeps only lines whose name,
            // number or spec contains the text, ignoring case.
            if (goods.equals("")) {
                strGoods = " and sh.c_regulatepricenum *= isnull(sd.c_regulatepricenum,'')";
            } else {
                strGoods = " and sh.c_regulatepricenum = isnull(sd.c_regulatepricenum,'') and "
                        +"(lower(isnull(sd.c_goonam,'')) like lower('%" + goods + "%') "
                        + " or lower(isnull(sd.c_goonum,'')) like lower('%" + goods + "%') "
                        + " or lower(isnull(sd.c_standard,'')) like lower('%" + goods + "%')) ";
            } 
                            
            // There is no status filter, so voided orders are included and shown as 作废.
            strSql = "select sh.c_regulatepricenum,"   //改价单号
                    + "sh.c_operatorcod,"  //原操作人编号
                    + "(select st.c_stfnam from ta_stfcod as st where st.c_stfnum = sh.c_operatorcod) as operatorman,"  //原操作人名称
                    + "sh.c_status,"      //状态
                    + "substring(sh.c_bdate,1,10),"  //开始日期
                    + "substring(sh.c_edate,1,10)," //结束日期
                    + "sh.c_splnum,"                 //供应商编号
                    + "sh.c_remark,"                 //备注
                    + "(select wt.c_splnam from tba_splcod as wt where wt.c_splnum = sh.c_splnum) as splnam,"  //供应商名称
                    + "sd.c_goonum,"       //商品编号
                    + "sd.c_goonam,"       //商品名称
                    + "sd.c_standard,"     //商品规格
                    + "sd.c_unit,"         //单位
                    + "sd.c_remark,"       //备注
                    + "sd.c_forestallprice," //预先单价
                    + "sd.c_price,"        //零售单价
                    + "sd.c_stockindnum "  //入库单号
                    + "from DBA.tbs_stockregulatepriceh as sh , DBA.tbs_stockregulatepriced as sd where sh.c_operatdate between '" + tbdate
                    + "' and '" + tedate + "' "
                    + strRegulatepricenum + strSplnum + strOperator + strGoods
                    + " order by sh.c_regulatepricenum desc";
            // Seventeen columns, read by index 0 to 16 below.
            al_Tmp = dbManipulation.execSQL(strSql, 17);
            for (Iterator it = al_Tmp.iterator(); it.hasNext();) {
                ArrayList al  = new ArrayList();
                al_Tmp2 = (ArrayList) it.next();                
                // Paging counts line rows, not orders, so one order with many lines can span
                // pages. With pageCount 20 and pageIndex 2, rows 20 to 39 are returned.
                if (count >= (pageCount * (pageIndex - 1)) && count < (pageCount * pageIndex)) {
                    
                    if (al_Tmp2.get(0) == null) {
                        strregulatepricenum = "";
                    } else {
                        strregulatepricenum = al_Tmp2.get(0).toString().trim();  //改价单号
                    }
                    if (al_Tmp2.get(1) == null) {
                        stroperator = "";
                    } else {
                        stroperator = al_Tmp2.get(1).toString().trim();    //原操作人编号   
                    }
                    if (al_Tmp2.get(2) == null) {
                        stroperatorman = "";
                    } else {
                        stroperatorman = al_Tmp2.get(2).toString().trim();    //原操作人名称
                    }
                    // The status label mapping matches getAllStockRegPrch: blank or unknown codes
                    // show 录入, and non-numeric codes throw.
                    if (al_Tmp2.get(3) == null || al_Tmp2.get(3).toString().trim().equals("")) {
                        strstatus = "录入";
                    } else {
                        switch (Integer.parseInt(al_Tmp2.get(3).toString().trim())) {
                            case 0: strstatus = "作废"; break;
                            case 1: strstatus = "录入"; break;
                            case 2: strstatus = "确认"; break;
                            default: strstatus = "录入"; break;
                        }
                    }  
                    if (al_Tmp2.get(4) == null || al_Tmp2.get(4).toString().trim().equals("1900-01-01")) {
                        strbdate = "";
                    } else {
                        strbdate = al_Tmp2.get(4).toString().trim();      //开始日期
                    }
                    // The end date is kept as read, so an end left blank on save shows here as
                    // 3000-01-01, unlike the other readers.
                    if (al_Tmp2.get(5) == null) {
                        stredate = "";
                    } else {
                        stredate = al_Tmp2.get(5).toString().trim();      //结束日期
                    }
                    if (al_Tmp2.get(7) == null) {
                        strremark = "";
                    } else {
                        strremark = al_Tmp2.get(7).toString().trim();  //备注
                    }
                    if (al_Tmp2.get(8) == null) {
                        strsplnam = "";
                    } else {
                        strsplnam = al_Tmp2.get(8).toString().trim();  //供应商
                    }
                    if (al_Tmp2.get(9) == null) {
                        goonum = "";
                    } else {
                        goonum = al_Tmp2.get(9).toString().trim();     //商品编号
                    }
                    if (al_Tmp2.get(10) == null) {
                        goonam = "";
                    } else {
                        goonam = al_Tmp2.get(10).toString().trim();    //商品名称
                    }                   
                    if (al_Tmp2.get(11) == null) {
                        standard = "";
                    } else {
                        standard = al_Tmp2.get(11).toString().trim();  //规格
                    }
                    if (al_Tmp2.get(12) == null) {
                        unit = "";
                    } else {
                        unit = al_Tmp2.get(12).toString().trim();    //单位
                    }                   
                    if (al_Tmp2.get(13) == null) {
                        remark = "";
                    } else {
                        remark = al_Tmp2.get(13).toString().trim();    //备注
                    }
                    if (al_Tmp2.get(14) == null) {
                        forestallprice = "";
                    } else {
                        forestallprice = al_Tmp2.get(14).toString().trim(); //预先单价
                    }
                    if (al_Tmp2.get(15) == null) {
                        price = "";
                    } else {
                        price = al_Tmp2.get(15).toString().trim();          //零售单价
                    } 
                    if (al_Tmp2.get(16) == null) {
                        stockindnum = "";
                    } else {
                        stockindnum = al_Tmp2.get(16).toString().trim();    //入库单号
                    }
                    // Each row list holds 16 values, in this order: number, operator code,
                    // operator name, status label, start, end, header remark, supplier name, goods
                    // number, goods name, spec, unit, line remark, preset price, price, stock-in
                    // number. Callers read them by these positions.
                    al.add(strregulatepricenum);   //改价单号
                   
                    al.add(stroperator);           //原操作人编号     
                    al.add(stroperatorman);        //原操作人名称
                    al.add(strstatus);             //状态
                    al.add(strbdate);
                    al.add(stredate);
                    al.add(strremark);  
                    al.add(strsplnam);             //供应商名称  
                    al.add(goonum);                //商品编号
                    al.add(goonam);                //商品名称
                    al.add(standard);              //规格
                    al.add(unit);                  //单位
                    al.add(remark);                //备注
                    al.add(forestallprice);        //预先单价
                    al.add(price);                 //零售单价
                    al.add(stockindnum);           //入库单号
                    arraylist.add(al);
                }
                count++;
            }
            hm.put("Record", arraylist);            
        } catch (Exception ex) {
            log.writeLog("ERROR", "", "", "StockRegulatePriceBean", "searchAllStockReg", "StockRegulatePriceBean--->searchAllStockReg():异常--->strSql=" + strSql);

            throw new javax.ejb.EJBException(ex.getMessage()); 
        } finally {
            try {
                dbManipulation.disConnect();
            } catch (Exception e) {
                System.out.println("StockRegulatePriceBean-->searchAllStockReg():关闭数据库失败" + e.getMessage());
            }
        }
        return hm;
    }  
}//class
