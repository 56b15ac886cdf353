/*
 * Drives StockOrderBean through the purchase order life cycle on the test database. It covers
 * choosing confirmed stock plans to order from, creating and editing orders, confirming, closing
 * and recovering them, listing and searching under user permissions, gap and print reports, and a
 * two-step approval flow that leaves messages for the submitter. The class setup builds four staff
 * in two departments, a user for each of them, permission rows on module M0301 for subm and appr1,
 * one supplier, and a two-step flow. The helpers build headers and lines, pull order numbers out
 * of the Record lists the bean returns, and read an order's status straight from the table.
 */
package norletec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import javax.ejb.EJBException;

import org.junit.BeforeClass;
import org.junit.Test;

public class StockOrderBeanTest {
    private final StockOrderBean bean = new StockOrderBean();

    @BeforeClass
    public static void setUp() {
        // subm and appr1 differ only in the last module flag. In the list tests, appr1 with T sees
        // every order, subm sees only SO-L1, and appr2, with no module row, sees none. The first
        // flow step carries an SQL check in which doubled quotes put v_stockordernum inside single
        // quotes.
        TestDb.exec("insert into DBA.ta_stfcod values ('OS1','Tian Yi','D1')",
                "insert into DBA.ta_stfcod values ('OS2','Tian Er','D1')",
                "insert into DBA.ta_stfcod values ('OS3','Tian San','D1')",
                "insert into DBA.ta_stfcod values ('OS4','Tian Si','D2')",
                "insert into DBA.tse_usr values ('subm','Submitter','OS1','Y')",
                "insert into DBA.tse_usr values ('appr1','First approver','OS2','Y')",
                "insert into DBA.tse_usr values ('appr2','Second approver','OS3','Y')",
                "insert into DBA.tse_usr values ('other','Other','OS4','Y')",
                "insert into DBA.tse_usrmodprm values ('subm','M0301','Y','Y','Y','Y','F')",
                "insert into DBA.tse_usrmodprm values ('appr1','M0301','Y','Y','Y','Y','T')",
                "insert into DBA.tba_splcod values ('OSP','Orient Supply')",
                "insert into DBA.tbt_tradeflowreg values ('stockordflow','Purchase order approval','stockord/approve.jsp')",
                "insert into DBA.tbt_tradeflowtache values ('stockordflow',1,'Dept head',"
                        + "'select 1 from DBA.tbs_stockorderh where c_stockordernum=''v_stockordernum''','appr1')",
                "insert into DBA.tbt_tradeflowtache values ('stockordflow',2,'Manager','','appr2')");
    }

    /**
     * Every header is for supplier OSP with ex2 set to 1. The search and print tests show that
     * flag coming back as a text label.
     */
    static StockOrderhBean header(String date, String operator) {
        StockOrderhBean h = new StockOrderhBean();
        h.setSplnum("OSP");
        h.setOrddate(date);
        h.setOperator(operator);
        h.setConstdate("2024-11-30");
        h.setEx2("1");
        h.setRemark("buy");
        h.setFilename("quote.pdf");
        return h;
    }

    /**
     * Price is always 2, but qty and amt are passed in unchanged. Passing null for both makes a
     * line that has no quantity.
     */
    static StockOrderdBean line(String seqno, String goonum, String qty, String amt) {
        StockOrderdBean d = new StockOrderdBean();
        d.setSeqno(seqno);
        d.setGoonum(goonum);
        d.setGoonam("Cable " + goonum);
        d.setStandard("C-" + goonum);
        d.setPrice("2");
        d.setQty(qty);
        d.setAmt(amt);
        d.setConstedate("2024-11-20");
        return d;
    }

    static Vector lines(StockOrderdBean... d) {
        return new Vector(Arrays.asList(d));
    }

    /**
     * Column 0 of each row in the Record list is the order or plan number.
     */
    private static ArrayList nums(HashMap hm) {
        ArrayList nums = new ArrayList();
        for (Object r : (ArrayList) hm.get("Record")) {
            nums.add(((ArrayList) r).get(0));
        }
        return nums;
    }

    /**
     * num is put into the SQL as it is. This is why the test with an apostrophe in the order
     * number writes its own query with the quote doubled.
     */
    private static String status(String num) {
        return TestDb.one("select c_status from DBA.tbs_stockorderh where c_stockordernum='" + num + "'");
    }

    @Test
    public void stockPlansToOrderFrom() {
        StockPlanBean sp = new StockPlanBean();
        StockPlandBean d = new StockPlandBean();
        d.setGoonum("OG-P");
        d.setQty("12");
        sp.addOneStockPlan("SP-O1", new StockPlanhBean("", "2024-10-01", "OS1", "", "", "", "", ""), new Vector(Arrays.asList(d)));
        // Status 2 confirms the plan. Only then is it offered by getstockPlan as a plan to order
        // from.
        sp.setStockPlanStatus("SP-O1", "2");
        // The goods row gives OG-P the supplier name that getStockPland filters on, and a
        // reference price of 3.
        TestDb.exec("insert into DBA.tba_goocod (c_goonum,c_refpurpri,c_splnam) values ('OG-P',3,'Orient Supply')");
        assertTrue(nums(bean.getstockPlan()).contains("SP-O1"));
        ArrayList row = (ArrayList) ((ArrayList) bean.getStockPland("Orient Supply", "'SP-O1'").get("Record")).get(0);
        assertEquals(Arrays.asList("SP-O1", "1", "OG-P"), row.subList(0, 3));
        // Column 12 of the plan line is the goods reference price, shown with four decimals.
        assertEquals("3.0000", row.get(12));
        // The plan numbers may be passed already quoted or bare, and both forms give the same row.
        assertEquals(row, ((ArrayList) bean.getStockPland("Orient Supply", "SP-O1").get("Record")).get(0));
        // Called with only a plan number, setStockPlanStatus leaves the plan at status 4.
        assertTrue(bean.setStockPlanStatus("SP-O1"));
        assertEquals("4", new StockPlanBean().getStockPlanhBySpn("SP-O1").getStatus());
    }

    @Test
    public void createReadAndUpdate() {
        assertFalse(bean.chkStknumExistOrNot("SO-C1"));
        // The second line has a null qty and amt but is still stored, which gives two lines.
        assertTrue(bean.addOneStockOrder("SO-C1", header("2024-10-02", "OS1"), lines(line("1", "OG1", "3", "6"), line("2", "OG2", null, null))));
        assertTrue(bean.chkStknumExistOrNot("SO-C1"));
        StockOrderhBean h = bean.getStockOrderhBySon("SO-C1");
        assertEquals(Arrays.asList("2024-10-02", "Tian Yi", "Orient Supply", "1", "quote.pdf"),
                Arrays.asList(h.getOrddate(), h.getOperatorman(), h.getSplnam(), h.getStatus(), h.getFilename()));
        Vector d = bean.getStockOrderdBySon("SO-C1");
        assertEquals(2, d.size());
        StockOrderhBean changed = header("2024-10-02", "OS1");
        changed.setRemark("rush");
        // A full update replaces both the header and the line set.
        assertTrue(bean.updOneStockOrder("SO-C1", changed, lines(line("1", "OG3", "1", "2"))));
        assertEquals("rush", bean.getStockOrderhBySon("SO-C1").getRemark());
        assertEquals("OG3", ((StockOrderdBean) bean.getStockOrderdBySon("SO-C1").get(0)).getGoonum());
        StockOrderdBean bad = line("1", "OG4", "1", "2");
        // A comma price makes the new line fail. The EJBException leaves the OG3 line saved before
        // it untouched.
        bad.setPrice("2,5");
        try {
            bean.updOneStockOrder("SO-C1", changed, lines(bad));
            fail("a price that is not a number is refused");
        } catch (EJBException e) {
            assertEquals("OG3", ((StockOrderdBean) bean.getStockOrderdBySon("SO-C1").get(0)).getGoonum());
        }
        changed.setRemark("again");
        // updOneStockOrderh changes the header only.
        assertTrue(bean.updOneStockOrderh("SO-C1", changed));
        assertEquals("again", bean.getStockOrderhBySon("SO-C1").getRemark());
    }

    @Test
    public void confirmTotalsCloseAndRecover() {
        bean.addOneStockOrder("SO-S1", header("2024-10-03", "OS1"), lines(line("1", "OG1", "3", "6"), line("2", "OG2", "2", "4")));
        // Confirming with status 2 adds up the line amounts into the header: 6 + 4 = 10.0000.
        assertTrue(bean.setStockOrderStatus("SO-S1", "2"));
        assertEquals("10.0000", TestDb.one("select c_amt from DBA.tbs_stockorderh where c_stockordernum='SO-S1'"));
        // With no inbound verification for the order, execStockOrder returns 2 and does not close
        // it.
        assertEquals("2", bean.execStockOrder("SO-S1"));
        // A verification row with status 2 for this order. Once the order is at status 3,
        // execStockOrder returns 1 and moves both the order and this row to status 5.
        TestDb.exec("insert into DBA.tbs_stockinverifyh values ('VC-S1','SO-S1','S','2')");
        bean.setStockOrderStatus("SO-S1", "3");
        assertEquals("1", bean.execStockOrder("SO-S1"));
        assertEquals("5", status("SO-S1"));
        assertEquals("5", TestDb.one("select c_status from DBA.tbs_stockinverifyh where c_stockinverifynum='VC-S1'"));
        // Status 0 voids the order.
        bean.setStockOrderStatus("SO-S1", "0");
        assertFalse(bean.chkStockinnumExistOrNotByOrd("SO-S1"));
        // With no inbound receipt referring to the order, recover returns 1 and puts the order
        // back at status 1.
        assertEquals("1", bean.recoverOneStockOrder("SO-S1"));
        assertEquals("1", status("SO-S1"));
        TestDb.exec("insert into DBA.tbs_stockindepoth (c_stockindnum,c_status,c_stockordnum) values ('IN-SO1','1','SO-S1')");
        // Once an inbound receipt refers to the order, recover returns 2 instead.
        assertEquals("2", bean.recoverOneStockOrder("SO-S1"));
    }

    @Test
    public void listPermissionAndCounts() {
        bean.addOneStockOrder("SO-L1", header("2011-03-01", "OS1"), lines(line("1", "OG1", "1", "2")));
        bean.addOneStockOrder("SO-L2", header("2011-03-02", "OS4"), lines(line("1", "OG1", "1", "2")));
        bean.addOneStockOrder("SO-L3", header("2011-03-03", "OS4"), lines(line("1", "OG1", "1", "2")));
        // Status 8 is the state an order reaches when the approval test finishes.
        bean.setStockOrderStatus("SO-L3", "8");
        // Rows come newest first. appr1 sees orders from both departments.
        assertEquals(Arrays.asList("SO-L3", "SO-L2", "SO-L1"), nums(bean.getAllStockOrderh("2011-03-01", "2011-03-31", 10, 1, "", "", "", "appr1")));
        assertEquals(Arrays.asList("SO-L1"), nums(bean.getAllStockOrderh("2011-03-01", "2011-03-31", 10, 1, "", "", "", "subm")));
        // The staff filter is the lower-case name of OS4's staff. It matches SO-L3 and SO-L2, and
        // with a page size of 1, page 2 holds SO-L2.
        assertEquals(Arrays.asList("SO-L2"), nums(bean.getAllStockOrderh("2011-03-01", "2011-03-31", 1, 2, "", "", "tian si", "appr1")));
        // Columns 10 to 12 of the row are the status label, the supplier name and the staff name.
        ArrayList row = (ArrayList) ((ArrayList) bean.getAllStockOrderh("2011-03-01", "2011-03-31", 10, 1, "", "8", "", "appr1").get("Record")).get(0);
        assertEquals(Arrays.asList("审批通过", "Orient Supply", "Tian Si"), row.subList(10, 13));
        // getStockOrderRecCount returns ten counts as strings. For appr1 the first count is all
        // three orders.
        assertEquals(Arrays.asList("3", "0", "2", "0", "0", "0", "0", "0", "0", "1"),
                Arrays.asList(bean.getStockOrderRecCount("2011-03-01", "2011-03-31", "", "", "appr1")));
        assertEquals("1", bean.getStockOrderRecCount("2011-03-01", "2011-03-31", "", "", "subm")[0]);
        assertEquals(0, nums(bean.getAllStockOrderh("2011-03-01", "2011-03-31", 10, 1, "", "", "", "appr2")).size());
        // An order number containing an apostrophe matches nothing in either the list or the
        // count, and neither call fails.
        assertEquals(0, nums(bean.getAllStockOrderh("2011-03-01", "2011-03-31", 10, 1, "SO-L'1", "1", "", "appr1")).size());
        assertEquals("0", bean.getStockOrderRecCount("2011-03-01", "2011-03-31", "SO-L'1", "", "appr1")[0]);
    }

    @Test
    public void searchOrdersWithLines() {
        bean.addOneStockOrder("SO-F1", header("2010-03-01", "OS4"), lines(line("1", "FG1", "1", "2"), line("2", "FG2", "1", "2")));
        // An order can be added with null lines.
        bean.addOneStockOrder("SO-F2", header("2010-03-02", "OS4"), null);
        // The search gives one row per order line, so SO-F1 appears twice and SO-F2, which has no
        // lines, once. The supplier text matches part of the supplier name.
        assertEquals(Arrays.asList("SO-F2", "SO-F1", "SO-F1"), nums(bean.searchAllStockOrd("SO-F", "2010-03-01", "2010-03-31", "", "Orient", "1", "", 10, 1, "appr1")));
        // The goods filter fg2 matches FG2 regardless of case. Columns 11 to 13 are goods code,
        // name and standard, and column 19 is the ex2 label.
        ArrayList byGoods = (ArrayList) bean.searchAllStockOrd("SO-F", "2010-03-01", "2010-03-31", "OS4", "", "", "fg2", 10, 1, "appr1").get("Record");
        assertEquals(1, byGoods.size());
        assertEquals(Arrays.asList("FG2", "Cable FG2", "C-FG2"), ((ArrayList) byGoods.get(0)).subList(11, 14));
        assertEquals("邮件", ((ArrayList) byGoods.get(0)).get(19));
        // subm sees none of these rows, since every one of them was entered by OS4.
        assertEquals(0, nums(bean.searchAllStockOrd("SO-F", "2010-03-01", "2010-03-31", "", "", "", "", 10, 1, "subm")).size());
    }

    @Test
    public void gapReportAndPrintData() {
        bean.addOneStockOrder("SO-G1", header("2009-03-01", "OS4"), lines(line("1", "GG1", "5", "10"), line("2", "GG2", "4", "8")));
        bean.setStockOrderStatus("SO-G1", "3");
        // GG1 is fully received, 5 of 5, and 3 of it is verified. GG2 has nothing received.
        TestDb.exec("update DBA.tbs_stockorderd set c_stockinqty=5 where c_stockordernum='SO-G1' and c_goonum='GG1'",
                "insert into DBA.tbs_stockinverifyh values ('VC-G1','SO-G1','S','2')",
                "insert into DBA.tbs_stockinverifyd values ('VC-G1','GG1',3)");
        // The UN mode returns only the line not yet received, GG2. FI also returns exactly one
        // line.
        ArrayList un = (ArrayList) bean.GapSearchStockOrd("SO-G1", "", "2009-03-01", "2009-03-31", "UN", "appr1", "").get("Record");
        assertEquals(1, un.size());
        assertEquals("GG2", ((ArrayList) un.get(0)).get(3));
        assertEquals(1, ((ArrayList) bean.GapSearchStockOrd("SO-G1", "", "2009-03-01", "2009-03-31", "FI", "appr1", "").get("Record")).size());
        // The WV mode returns GG1 with its date, the received quantity 5.0000 and the verified
        // quantity 3.0000.
        ArrayList checked = (ArrayList) bean.GapSearchStockOrd("SO-G1", "", "2009-03-01", "2009-03-31", "WV", "appr1", "").get("Record");
        assertEquals(1, checked.size());
        assertEquals(Arrays.asList("GG1", "Cable GG1", "2024-11-20", "5.0000", "3.0000"), ((ArrayList) checked.get(0)).subList(3, 8));
        // The print variant takes the order number prefix. The AL mode returns both lines.
        HashMap print = bean.GapSearchStockOrdPrint("SO-G", "", "2009-03-01", "2009-03-31", "AL");
        assertEquals(2, ((ArrayList) print.get("Record")).size());
        // The header print row is number, order date, due date, supplier name, ex2 label and the
        // name that was passed in.
        ArrayList h = (ArrayList) bean.getOneStockOrderhByPrn("SO-G1", "Tian Si").get("Record");
        assertEquals(Arrays.asList("SO-G1", "2009-03-01", "2024-11-30", "Orient Supply", "邮件", "Tian Si"), h);
        ArrayList d = (ArrayList) bean.getStockOrderdByPrn("SO-G1", "Tian Si").get("Record");
        // Detail print returns 29 rows for an order that has two lines.
        assertEquals(29, d.size());
        assertEquals("GG1", ((ArrayList) d.get(0)).get(9));
        // Column 17 is empty, and column 18 is the line's date cut down to month and day.
        assertEquals(Arrays.asList("", "11-20"), ((ArrayList) d.get(0)).subList(17, 19));
    }

    @Test
    public void approvalInTwoStepsWithMessages() {
        bean.addOneStockOrder("SO-A1", header("2024-10-05", "OS1"), lines(line("1", "OG1", "3", "6")));
        // stockOrdDook submits the order for approval and sets status 6.
        assertTrue(bean.stockOrdDook("SO-A1", "", ""));
        assertEquals("6", status("SO-A1"));
        // This fragment goes into the inbox query through the th alias and keeps the inbox to this
        // one order.
        String mine = " and th.c_stockordernum='SO-A1'";
        ArrayList inbox = (ArrayList) bean.getStockOrdApprove("appr1", mine).get("Record");
        assertEquals(1, inbox.size());
        // Columns 14 to 16 are the step number, the step name and the approving user, and column
        // 19 is the flow's page path.
        assertEquals(Arrays.asList("1", "Dept head", "appr1"), ((ArrayList) inbox.get(0)).subList(14, 17));
        assertEquals("stockord/approve.jsp", ((ArrayList) inbox.get(0)).get(19));
        assertEquals(0, ((ArrayList) bean.getStockOrdApprove("appr2", mine).get("Record")).size());
        // Passing step 1 keeps the order at status 6 and moves it from appr1's inbox to appr2's.
        assertTrue(bean.stockOrdDoPass("SO-A1", "", "1", "appr1"));
        assertEquals("6", status("SO-A1"));
        assertEquals(1, ((ArrayList) bean.getStockOrdApprove("appr2", mine).get("Record")).size());
        assertEquals(0, ((ArrayList) bean.getStockOrdApprove("appr1", mine).get("Record")).size());
        // Passing the last step sets status 8. The submitter, user subm through operator OS1, gets
        // a pass message naming the approver and a completion message.
        assertTrue(bean.stockOrdDoPass("SO-A1", "", "2", "appr2"));
        assertEquals("8", status("SO-A1"));
        assertEquals("First approver 已通过您的 SO-A1 号采购通知单!",
                TestDb.one("select c_msgtxt from DBA.tse_msg where c_rcvusr='subm' and c_msgtxt like '%通过%SO-A1%'"));
        assertEquals("1", TestDb.one("select count(*) from DBA.tse_msg where c_rcvusr='subm' and c_msgtxt like '%SO-A1%审批完成%'"));
        // A user name containing an apostrophe gives an empty inbox and no error.
        assertEquals(0, ((ArrayList) bean.getStockOrdApprove("o'neil", mine).get("Record")).size());
        bean.addOneStockOrder("SO-A'2", header("2024-10-05", "OS1"), lines(line("1", "OG1", "3", "6")));
        assertTrue(bean.stockOrdDook("SO-A'2", "", ""));
        assertEquals("6", TestDb.one("select c_status from DBA.tbs_stockorderh where c_stockordernum='SO-A''2'"));
    }

    @Test
    public void sendBackForApproval() {
        bean.addOneStockOrder("SO-B1", header("2024-10-06", "OS1"), lines(line("1", "OG1", "3", "6")));
        bean.stockOrdDook("SO-B1", "", "");
        // Sending back sets status 7 and leaves subm a message that names the approving user.
        assertTrue(bean.stockOrdDoBack("SO-B1", "", "appr1"));
        assertEquals("7", status("SO-B1"));
        assertEquals("您的 SO-B1 号采购通知单已被 First approver 退回!",
                TestDb.one("select c_msgtxt from DBA.tse_msg where c_rcvusr='subm' and c_msgtxt like '%SO-B1%'"));
    }
}
