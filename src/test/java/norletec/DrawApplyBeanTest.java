/*
 * Exercises DrawApplyBean against a shared database that setUp seeds once with staff, plants with
 * directors, warehouses, users with or without the Drawmatapp permission, goods and stock. The
 * tests build requisitions through header and lines, then check what the bean reads back. They
 * also check how list queries filter by date, status and the caller's permission, and how material
 * needs are derived from production orders. Each test uses its own number prefix, and the list
 * test uses its own year, so rows left by other tests do not change its counts.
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

public class DrawApplyBeanTest {
    private final DrawApplyBean bean = new DrawApplyBean();

    @BeforeClass
    public static void setUp() {
        // For permissions: df is staff DS1 with flag F, dall is DS2 with flag T, and dnone is DS1
        // with no permission row. DPA's director is DS1, which ties DS1 to DPA. DM1 has stock in
        // both warehouses, 40 in DWA and 2 in DWB.
        TestDb.exec("insert into DBA.ta_stfcod (c_stfnum,c_stfnam) values ('DS1','Ma Liu')",
                "insert into DBA.ta_stfcod (c_stfnum,c_stfnam) values ('DS2','He Qi')",
                "insert into DBA.tba_plantcod (c_plantcod,c_plantnam,c_plantdir) values ('DPA','Cut shop','DS1')",
                "insert into DBA.tba_plantcod (c_plantcod,c_plantnam,c_plantdir) values ('DPB','Bend shop','DS8')",
                "insert into DBA.tba_wahset (c_wahnum,c_wahnam,c_dir) values ('DWA','Part store','He Qi')",
                "insert into DBA.tba_wahset (c_wahnum,c_wahnam,c_dir) values ('DWB','Tool store','Nobody')",
                "insert into DBA.tse_usr values ('df','Ma','DS1','Y')",
                "insert into DBA.tse_usr values ('dall','He','DS2','Y')",
                "insert into DBA.tse_usr values ('dnone','Ma too','DS1','Y')",
                "insert into DBA.tse_usrmodprm values ('df','Drawmatapp','Y','Y','Y','Y','F')",
                "insert into DBA.tse_usrmodprm values ('dall','Drawmatapp','Y','Y','Y','Y','T')",
                "insert into DBA.tba_goocod (c_goonum,c_refpurpri,c_goonam,c_ex3,c_ex4,c_wahnum,c_wahnam) values ('DM1',2.5,'Bolt','M6','pcs','DWA','Part store')",
                "insert into DBA.tba_goocod (c_goonum,c_refpurpri,c_goonam,c_ex3,c_ex4,c_wahnum,c_wahnam) values ('DM2',1.5,'Nut','M6','pcs','DWA','Part store')",
                "insert into DBA.tbs_stock (c_wahnum,c_goonum,c_qty) values ('DWA','DM1',40)",
                "insert into DBA.tbs_stock (c_wahnum,c_goonum,c_qty) values ('DWB','DM1',2)");
    }

    static DrawApplyhBean header(String date, String operator, String wahnum, String plantcod, String order) {
        DrawApplyhBean h = new DrawApplyhBean();
        h.setOperatdate(date);
        h.setOperatorcod(operator);
        h.setWahnum(wahnum);
        h.setPlantcod(plantcod);
        h.setManufactureordnum(order);
        h.setRemark("draw");
        return h;
    }

    /**
     * Every line asks for 5 and gets 4 from DWA, which is where figures such as "4.0000" below
     * come from.
     */
    static Vector lines(String... goonums) {
        Vector v = new Vector();
        for (String g : goonums) {
            DrawApplydBean d = new DrawApplydBean();
            d.setGoonum(g);
            d.setGoonam("Part " + g);
            d.setNeedqty("5");
            d.setQty("4");
            d.setWahnum("DWA");
            v.add(d);
        }
        return v;
    }

    /**
     * Keeps only the first column of each row under "Record", the document number, in the order
     * the bean returned them.
     */
    private static ArrayList nums(HashMap hm) {
        ArrayList nums = new ArrayList();
        for (Object r : (ArrayList) hm.get("Record")) {
            nums.add(((ArrayList) r).get(0));
        }
        return nums;
    }

    @Test
    public void createAndRead() {
        assertFalse(bean.chkDrappnumExistOrNot("DA-C1"));
        // A new requisition reads back with status "1" and with names joined in from the staff,
        // warehouse and plant tables.
        assertTrue(bean.addOneDrawApply("DA-C1", header("2024-09-01", "DS1", "DWA", "DPA", "PO-X"), lines("DM1", "DM2")));
        assertTrue(bean.chkDrappnumExistOrNot("DA-C1"));
        DrawApplyhBean h = bean.getOneDrawApplyh("DA-C1");
        assertEquals(Arrays.asList("2024-09-01", "Ma Liu", "Part store", "Cut shop", "1", "PO-X"),
                Arrays.asList(h.getOperatdate(), h.getOperatorman(), h.getWahnam(), h.getPlantnam(), h.getStatus(), h.getManufactureordnum()));
        Vector d = bean.getDrawApplydByDrappnum("DA-C1");
        assertEquals(2, d.size());
        DrawApplydBean first = (DrawApplydBean) d.get(0);
        // Sequence numbers start at 1 and follow line order, and the quantity comes back with four
        // decimals.
        assertEquals(Arrays.asList("1", "DM1", "4.0000"), Arrays.asList(first.getSeqno(), first.getGoonum(), first.getQty()));
    }

    @Test
    public void updateStatusAndRecover() {
        bean.addOneDrawApply("DA-U1", header("2024-09-02", "DS1", "DWA", "DPA", ""), lines("DM1"));
        DrawApplyhBean h = header("2024-09-02", "DS1", "DWB", "DPB", "PO-Y");
        assertTrue(bean.updOneDrawApply("DA-U1", h, lines("DM1", "DM2")));
        assertEquals("DWB", bean.getOneDrawApplyh("DA-U1").getWahnum());
        assertEquals(2, bean.getDrawApplydByDrappnum("DA-U1").size());
        // "1,5" is not a number, so the whole update must fail, and the earlier header (DWB) and
        // both earlier lines must survive.
        Vector bad = lines("DM9");
        ((DrawApplydBean) bad.get(0)).setNeedqty("1,5");
        try {
            bean.updOneDrawApply("DA-U1", header("2024-09-02", "DS1", "DWA", "DPA", ""), bad);
            fail("a quantity that is not a number is refused");
        } catch (EJBException e) {
            assertEquals(2, bean.getDrawApplydByDrappnum("DA-U1").size());
            assertEquals("DWB", bean.getOneDrawApplyh("DA-U1").getWahnum());
        }
        assertTrue(bean.setDrawApplyStatus("DA-U1", "0"));
        // Recovering a voided requisition answers "1" and restores status "1".
        assertEquals("1", bean.recoverOneDrawapp("DA-U1"));
        assertEquals("1", bean.getOneDrawApplyh("DA-U1").getStatus());
        bean.addOneDrawApply("DA-U2", header("2024-09-02", "DS1", "DWA", "DPA", ""), lines("DM1"));
        bean.setDrawApplyStatus("DA-U2", "0");
        // Once an outbound record refers to DA-U2, recovery answers "2" and the requisition stays
        // voided.
        TestDb.exec("insert into DBA.tbs_drawoutdepoth values ('DO-U2','DA-U2',1)");
        assertTrue(bean.chkDrawOutnumExistOrNotByApp("DA-U2"));
        assertEquals("2", bean.recoverOneDrawapp("DA-U2"));
        assertEquals("0", bean.getOneDrawApplyh("DA-U2").getStatus());
    }

    @Test
    public void listPermissionAndCounts() {
        bean.addOneDrawApply("DA-L1", header("2012-05-01", "DS1", "DWB", "DPB", ""), lines("DM1"));
        bean.addOneDrawApply("DA-L2", header("2012-05-02", "DS9", "DWB", "DPA", ""), lines("DM1"));
        bean.addOneDrawApply("DA-L3", header("2012-05-03", "DS9", "DWA", "DPB", ""), lines("DM1"));
        bean.addOneDrawApply("DA-L4", header("2012-05-04", "DS9", "DWB", "DPB", ""), lines("DM1"));
        bean.setDrawApplyStatus("DA-L4", "5");
        // dall, with flag T, sees all four, newest date first. df and dnone both see L1, entered
        // by DS1, and L2, in DPA whose director is DS1, so a missing permission row limits the
        // list just as flag F does.
        assertEquals(Arrays.asList("DA-L4", "DA-L3", "DA-L2", "DA-L1"),
                nums(bean.getAllDrawApplyh("2012-05-01", "2012-05-31", 10, 1, "", "", "", "", "", "dall", "", "")));
        assertEquals(Arrays.asList("DA-L2", "DA-L1"),
                nums(bean.getAllDrawApplyh("2012-05-01", "2012-05-31", 10, 1, "", "", "", "", "", "df", "", "")));
        assertEquals(Arrays.asList("DA-L2", "DA-L1"),
                nums(bean.getAllDrawApplyh("2012-05-01", "2012-05-31", 10, 1, "", "", "", "", "", "dnone", "", "")));
        // DWB with status "1" matches L2 and L1, since L4 has status 5. With one row per page,
        // page 2 holds L1.
        assertEquals(Arrays.asList("DA-L1"),
                nums(bean.getAllDrawApplyh("2012-05-01", "2012-05-31", 1, 2, "DWB", "", "", "1", "", "dall", "", "")));
        // L4 is the only requisition at status 5, but it lies in DWB, the Tool store, so adding
        // the help text "part store" leaves no rows.
        ArrayList row = (ArrayList) ((ArrayList) bean.getAllDrawApplyh("2012-05-01", "2012-05-31", 10, 1, "", "", "", "5",
                "part store", "dall", "", "").get("Record"));
        assertEquals(0, row.size());
        // The counts are a total followed by one count per status from 0 to 5: three requisitions
        // at "1" and L4 at "5". For df the total drops to 2, the same rows it can list.
        assertEquals(Arrays.asList("4", "0", "3", "0", "0", "0", "1"),
                Arrays.asList(bean.getDrawApplyRecCount("2012-05-01", "2012-05-31", "", "", "", "", "dall", "")));
        assertEquals("2", bean.getDrawApplyRecCount("2012-05-01", "2012-05-31", "", "", "", "", "df", "")[0]);
    }

    @Test
    public void productionOrdersOpenForRequisition() {
        ProducePlanBean pp = new ProducePlanBean();
        pp.addOneProducePlanh("PO-D1", ProducePlanBeanTest.header("2024-09-03", "DS9", "DPA", ""));
        pp.addOneProducePlanh("PO-D2", ProducePlanBeanTest.header("2024-09-04", "DS9", "DPB", ""));
        pp.addOneProducePlanh("PO-D3", ProducePlanBeanTest.header("2024-09-05", "DS9", "DPB", ""));
        pp.setProducePlanStatus("PO-D1", "2");
        pp.setProducePlanStatus("PO-D2", "3");
        pp.setProducePlanStatus("PO-D3", "2");
        bean.addOneDrawApply("DA-D3", header("2024-09-05", "DS9", "DWA", "DPB", "PO-D3"), lines("DM1"));
        String where = "and m.c_manufactureordnum like 'PO-D%' order by m.c_manufactureordnum";
        // PO-D3 is left out even though it has the same status as PO-D1, because DA-D3 already
        // draws on it. df sees only PO-D1, since DPA's director is DS1 while DPB's is DS8.
        assertEquals(Arrays.asList("PO-D1", "PO-D2"), nums(bean.getAllProPlanhInDrawApply("dall", where)));
        assertEquals(Arrays.asList("PO-D1"), nums(bean.getAllProPlanhInDrawApply("df", where)));
        HashMap info = bean.getProPlanInfoByManum("PO-D3", "");
        // backstatus is "3" for PO-D3, which has status "2", and "2" for PO-D2, which has status
        // "3". billtype reads "S" even though the order header passed null.
        assertEquals(Arrays.asList("DPB", "3", "S"), Arrays.asList(info.get("strplantcod"), info.get("backstatus"), info.get("billtype")));
        assertEquals("2", bean.getProPlanInfoByManum("PO-D2", "").get("backstatus"));
    }

    @Test
    public void materialsOfASalesOrderLessWhatWasDrawn() {
        TestDb.exec("insert into DBA.tbs_machorderd_songoo values ('PO-M1','DM1',6)",
                "insert into DBA.tbs_machorderd_songoo values ('PO-M1','DM1',4)",
                "insert into DBA.tbs_machorderd_songoo values ('PO-M1','DM2',3)",
                "insert into DBA.tbs_drawoutdepoth values ('DO-M1','PO-M1',1)",
                "insert into DBA.tbs_drawoutdepotd values ('DO-M1','DM2',3)",
                "insert into DBA.tbs_drawoutdepotd values ('DO-M1','DM1',2)");
        // The need is ordered minus drawn, per goods: DM1 is 6 + 4 − 2 = 8 and DM2 is 3 − 3 = 0.
        // Goods with nothing left are dropped, so one line remains, carrying the price 2.5 and the
        // standard M6 from the goods table.
        Vector v = bean.getProPlanToMatmarByManum("PO-M1", "S", "S");
        assertEquals(1, v.size());
        DrawApplydBean d = (DrawApplydBean) v.get(0);
        assertEquals(Arrays.asList("DM1", "Bolt", "M6", "8.0000", "2.5000", "DWA"),
                Arrays.asList(d.getGoonum(), d.getGoonam(), d.getStandard(), d.getNeedqty(), d.getPrice(), d.getWahnum()));
    }

    @Test
    public void materialsOfAnAssetOrder() {
        TestDb.exec("insert into DBA.tbs_manufactureordd (c_manufactureordnum,c_seqno,c_goonum,c_goonam,c_qty,c_price) values ('PO-A9','1','DM1','Bolt','3',2)",
                "insert into DBA.tbs_manufactureordd (c_manufactureordnum,c_seqno,c_goonum,c_goonam,c_qty,c_price) values ('PO-A9','2','DM2','Nut','7',1)");
        Vector v = bean.getProPlanToMatmarByManum("PO-A9", "R", "R");
        assertEquals(2, v.size());
        DrawApplydBean d = (DrawApplydBean) v.get(0);
        // Stock is summed over all warehouses, 40 in DWA + 2 in DWB = 42. needqty is the order
        // line's qty as stored, "3".
        assertEquals(Arrays.asList("DM1", "42.0000", "3", "Part store"),
                Arrays.asList(d.getGoonum(), d.getStockqty(), d.getNeedqty(), d.getWahnam()));
        // With "X" as the third argument instead of "R", no lines are returned.
        assertEquals(0, bean.getProPlanToMatmarByManum("PO-A9", "R", "X").size());
    }

    @Test
    public void materialsOfSeveralOrdersForAStockPlan() {
        TestDb.exec("insert into DBA.tbs_machorderd_songoo values ('PO-P1','DM1',10)",
                "insert into DBA.tbs_machorderd_songoo values ('PO-P1','DM2',1)",
                "insert into DBA.tbs_machorderd_songoo values ('PO-P2','DM1',7)");
        // The lines of the listed orders are summed per goods: DM1 is 10 + 7 = 17 and comes second
        // here, DM2 is 1, and stock is again 42.
        Vector v = bean.getProPlanToMatmarForStockPlan("PO-P1,PO-P2", "S");
        assertEquals(2, v.size());
        DrawApplydBean dm1 = (DrawApplydBean) v.get(1);
        assertEquals(Arrays.asList("DM1", "17.0000", "42.0000", "Bolt"),
                Arrays.asList(dm1.getGoonum(), dm1.getNeedqty(), dm1.getStockqty(), dm1.getGoonam()));
        TestDb.exec("insert into DBA.tbs_machorderd_songoo values ('PO-P3','DM2',1.5)",
                "insert into DBA.tbs_machorderd_songoo values ('PO-P4','DM2',2.25)");
        // Fractions survive the sum: 1.5 + 2.25 gives "3.7500". An empty order list gives no
        // lines.
        assertEquals("3.7500", ((DrawApplydBean) bean.getProPlanToMatmarForStockPlan("PO-P3,PO-P4", "S").get(0)).getNeedqty());
        assertEquals(0, bean.getProPlanToMatmarForStockPlan("", "S").size());
    }

    @Test
    public void printDataAndStockFigures() {
        bean.addOneDrawApply("DA-P1", header("2024-09-06", "DS1", "DWA", "DPA", "PO-P"), lines("DM1", "DM2"));
        ArrayList h = (ArrayList) ((ArrayList) bean.getDrawmaterialhPrint("DA-P1").get("Record")).get(0);
        assertEquals(Arrays.asList("DA-P1", "PO-P", "Cut shop", "Part store", "2024-09-06", "Ma Liu"), h);
        HashMap d = bean.getDrawmaterialdPrint("DA-P1");
        assertEquals("seqno,goonum,goonam,standard,unit,stockqty,needqty,qty,disqty", d.get("columns"));
        assertEquals(2, ((ArrayList) d.get("Record")).size());
        // DQ1 is used because no other requisition names it. The result is its stock in DWA, 9,
        // and the qty of its one requisition line, 4.
        TestDb.exec("insert into DBA.tbs_stock (c_wahnum,c_goonum,c_qty) values ('DWA','DQ1',9)");
        bean.addOneDrawApply("DA-Q1", header("2024-09-06", "DS1", "DWA", "DPA", ""), lines("DQ1"));
        assertEquals(Arrays.asList("9.0000", "4.0000"), bean.getStockOrdqty("DQ1"));
    }
}
