/*
 * Exercises ProducePlanBean's production orders and how they feed back into manufacture plans.
 * Creating an order from a confirmed plan moves the plan's status and planned quantities, and
 * updating or voiding the order moves them back. The tests also check recovery, list filtering by
 * the caller's M0601 permission, the combined header-and-line search, and the print and gap
 * queries. Orders use their own prefixes and years, so rows from other tests stay out of each
 * list.
 */
package norletec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class ProducePlanBeanTest {
    private final ProducePlanBean bean = new ProducePlanBean();

    @BeforeClass
    public static void usersAndPlants() {
        // pf is staff PS1 with flag F, pall is PS2 with flag T, and pnone is PS2 with no
        // permission row. PPA's director is PS1 and PPB's is PS9.
        TestDb.exec("insert into DBA.ta_stfcod (c_stfnum,c_stfnam) values ('PS1','Zhou Jiu')",
                "insert into DBA.ta_stfcod (c_stfnum,c_stfnam) values ('PS2','Wu Shi')",
                "insert into DBA.tba_plantcod (c_plantcod,c_plantnam,c_plantdir) values ('PPA','Press shop','PS1')",
                "insert into DBA.tba_plantcod (c_plantcod,c_plantnam,c_plantdir) values ('PPB','Weld shop','PS9')",
                "insert into DBA.tse_usr values ('pf','Zhou','PS1','Y')",
                "insert into DBA.tse_usr values ('pall','Wu','PS2','Y')",
                "insert into DBA.tse_usr values ('pnone','Wu too','PS2','Y')",
                "insert into DBA.tse_usrmodprm values ('pf','M0601','Y','Y','Y','Y','F')",
                "insert into DBA.tse_usrmodprm values ('pall','M0601','Y','Y','Y','Y','T')");
    }

    static ProducePlanhBean header(String date, String operator, String plant, String plan) {
        ProducePlanhBean h = new ProducePlanhBean();
        // Ex1 carries the plant code. iomark and billtype are left null and read back as "I" and
        // "S".
        h.setOrddate(date);
        h.setOperator(operator);
        h.setEx1(plant);
        h.setManuplannum(plan);
        h.setRemark("order");
        h.setIomark(null);
        h.setBilltype(null);
        return h;
    }

    static ProducePlandBean line(String seqno, String goonum, String qty) {
        ProducePlandBean d = new ProducePlandBean();
        d.setSeqno(seqno);
        d.setGoonum(goonum);
        d.setGoonam("Frame " + goonum);
        d.setStandard("F-" + goonum);
        d.setQty(qty);
        d.setConstdate("2024-08-01");
        return d;
    }

    static Vector lines(ProducePlandBean... d) {
        return new Vector(Arrays.asList(d));
    }

    /** A confirmed manufacture plan with two lines: seqno 1 of goods G1 (10) and seqno 2 of goods G2 (5). */
    static void manufacturePlan(String num) {
        ManufacturePlanBean mp = new ManufacturePlanBean();
        // Status "2" is set only after the lines are saved, so the plan is confirmed before any
        // order refers to it.
        mp.addOneManuPlan(num, ManufacturePlanBeanTest.header("2024-07-01"), ManufacturePlanBeanTest.lines(
                ManufacturePlanBeanTest.line("1", "G1", "10"), ManufacturePlanBeanTest.line("2", "G2", "5")));
        mp.setManuPlanStatus(num, "2");
    }

    @Test
    public void createFromManufacturePlanAndRead() {
        manufacturePlan("MP-PA");
        assertFalse(bean.chkManumExistOrNot("PO-A1"));
        assertTrue(bean.addOneProducePlan("PO-A1", "MP-PA", header("2024-07-02", "PS1", "PPA", "MP-PA"), lines(line("1", "G1", "10"))));
        assertTrue(bean.chkManumExistOrNot("PO-A1"));
        ManufacturePlanBean mp = new ManufacturePlanBean();
        assertEquals("3", mp.getOneManuPlanh("MP-PA").getStatus());
        assertEquals("10.0000", ((ManufacturePlandBean) mp.getManuPlandByManum("MP-PA", "1").get(0)).getPlanqty());
        ProducePlanhBean h = bean.getOneProducePlanh("PO-A1");
        assertEquals(Arrays.asList("2024-07-02", "Zhou Jiu", "MP-PA", "1", "PPA", "", "I", "S"),
                Arrays.asList(h.getOrddate(), h.getOperatorman(), h.getManuplannum(), h.getStatus(), h.getEx1(), h.getEx2(),
                        h.getIomark(), h.getBilltype()));
        ProducePlandBean d = (ProducePlandBean) bean.getProducePlandByManum("PO-A1").get(0);
        assertEquals(Arrays.asList("1", "G1", "10", "2024-08-01"), Arrays.asList(d.getSeqno(), d.getGoonum(), d.getQty(), d.getConstdate()));
        bean.addOneProducePlan("PO-A2", "MP-PA", header("2024-07-02", "PS1", "PPA", "MP-PA"), lines(line("2", "G2", "5")));
        assertEquals("5", mp.getOneManuPlanh("MP-PA").getStatus());
    }

    @Test
    public void updateAndVoid() {
        manufacturePlan("MP-PU");
        bean.addOneProducePlan("PO-U1", "MP-PU", header("2024-07-03", "PS1", "PPA", "MP-PU"), lines(line("1", "G1", "10")));
        ProducePlanhBean h = header("2024-07-03", "PS1", "PPB", "MP-PU");
        h.setRemark("moved");
        assertTrue(bean.updOneProducePlan("PO-U1", "MP-PU", "1", h, lines(line("1", "G1", "8"), line("2", "G2", "5"))));
        assertEquals("PPB", bean.getOneProducePlanh("PO-U1").getEx1());
        assertEquals(2, bean.getProducePlandByManum("PO-U1").size());
        assertEquals("5", new ManufacturePlanBean().getOneManuPlanh("MP-PU").getStatus());
        // After this update and the voiding of the order, the plan falls back to "2".
        assertTrue(bean.updOneProducePlan("PO-U1", "", "0", null, bean.getProducePlandByManum("PO-U1")));
        assertTrue(bean.setProducePlanStatus("PO-U1", "0"));
        assertEquals("0", bean.getOneProducePlanh("PO-U1").getStatus());
        assertEquals("2", new ManufacturePlanBean().getOneManuPlanh("MP-PU").getStatus());
    }

    @Test
    public void confirmedOrderBlocksPlanQtyChange() {
        manufacturePlan("MP-PB");
        bean.addOneProducePlan("PO-B1", "MP-PB", header("2024-07-04", "PS1", "PPA", "MP-PB"), lines(line("1", "G1", "10")));
        bean.setProducePlanStatus("PO-B1", "2");
        // Once the order is at status "2", the plan's planned quantities can no longer be changed.
        assertFalse(bean.updManuPlandPlanQty("MP-PB", lines(line("1", "G1", "10")), false));
    }

    @Test
    public void recoverUnlessARequisitionUsesIt() {
        bean.addOneProducePlan("PO-R1", "", header("2024-07-05", "PS1", "PPA", ""), lines(line("1", "G1", "1")));
        bean.addOneProducePlan("PO-R2", "", header("2024-07-05", "PS1", "PPA", ""), lines(line("1", "G1", "1")));
        bean.setProducePlanStatus("PO-R1", "0");
        bean.setProducePlanStatus("PO-R2", "0");
        // Inserted directly so that only PO-R2 has a requisition drawing on it. Recovering PO-R2
        // then answers "2" and leaves it voided, while PO-R1 is recovered to "1".
        TestDb.exec("insert into DBA.tbs_drawapplyh (c_drawapplynum,c_manufactureordnum,c_status) values ('DA-R2','PO-R2','1')");
        assertFalse(bean.chkDrappnumExistOrNotByPlan("PO-R1"));
        assertEquals("1", bean.recoverOneProducePlan("PO-R1"));
        assertEquals("1", bean.getOneProducePlanh("PO-R1").getStatus());
        assertTrue(bean.chkDrappnumExistOrNotByPlan("PO-R2"));
        assertEquals("2", bean.recoverOneProducePlan("PO-R2"));
        assertEquals("0", bean.getOneProducePlanh("PO-R2").getStatus());
    }

    private static ArrayList nums(HashMap hm) {
        ArrayList nums = new ArrayList();
        for (Object r : (ArrayList) hm.get("Record")) {
            nums.add(((ArrayList) r).get(0));
        }
        return nums;
    }

    @Test
    public void listPagingPermissionAndCounts() {
        bean.addOneProducePlan("PO-L1", "", header("2015-04-01", "PS1", "PPB", ""), lines(line("1", "G1", "1")));
        bean.addOneProducePlan("PO-L2", "", header("2015-04-02", "PS2", "PPA", ""), lines(line("1", "G1", "1")));
        bean.addOneProducePlan("PO-L3", "", header("2015-04-03", "PS2", "PPB", ""), lines(line("1", "G1", "1")));
        bean.setProducePlanStatus("PO-L3", "4");
        // pall sees all three orders, newest first. pf sees L1, entered by PS1, and L2, in PPA
        // whose director is PS1.
        assertEquals(Arrays.asList("PO-L3", "PO-L2", "PO-L1"),
                nums(bean.getAllProducePlanh("2015-04-01", "2015-04-30", 10, 1, "", "", "", "", "", "pall", "")));
        assertEquals(Arrays.asList("PO-L2", "PO-L1"),
                nums(bean.getAllProducePlanh("2015-04-01", "2015-04-30", 10, 1, "", "", "", "", "", "pf", "")));
        // Filtering on iomark "I" with one row per page, page 2 holds L2.
        assertEquals(Arrays.asList("PO-L2"),
                nums(bean.getAllProducePlanh("2015-04-01", "2015-04-30", 1, 2, "", "", "", "", "I", "pall", "")));
        ArrayList row = (ArrayList) ((ArrayList) bean.getAllProducePlanh("2015-04-01", "2015-04-30", 10, 1, "", "", "4",
                "weld", "", "pall", "").get("Record")).get(0);
        // Status 4 with the help text "weld" picks L3. The row holds number, date, operator code
        // and name, the status as text (4 becomes 生产完成), plant code, ex2, remark, iomark and plant
        // name.
        assertEquals(Arrays.asList("PO-L3", "2015-04-03", "PS2", "Wu Shi", "生产完成", "PPB", "", "order", "I", "Weld shop"), row);
        // The counts are a total followed by one count per status from 0 to 4: two orders at "1"
        // and L3 at "4".
        assertEquals(Arrays.asList("3", "0", "2", "0", "0", "1"),
                Arrays.asList(bean.getProducePlanRecCount("2015-04-01", "2015-04-30", "", "", "", "", "pall")));
        assertEquals("2", bean.getProducePlanRecCount("2015-04-01", "2015-04-30", "", "", "", "", "pf")[0]);
        // Without a permission row, pnone sees L3 and L2, the orders entered by its own staff
        // number PS2.
        assertEquals(Arrays.asList("PO-L3", "PO-L2"),
                nums(bean.getAllProducePlanh("2015-04-01", "2015-04-30", 10, 1, "", "", "", "", "", "pnone", "")));
        assertEquals("2", bean.getProducePlanRecCount("2015-04-01", "2015-04-30", "", "", "", "", "pnone")[0]);
    }

    @Test
    public void searchHeadersWithLines() {
        bean.addOneProducePlan("PO-S1", "", header("2014-04-01", "PS2", "PPB", ""), lines(line("1", "SG1", "3"), line("2", "SG2", "4")));
        bean.addOneProducePlanh("PO-S2", header("2014-04-02", "PS2", "PPB", ""));
        HashMap all = bean.searchAllProducePlan("PO-S", "2014-04-01", "2014-04-30", "", "", "", "", 10, 1, "pall");
        // The result has one row per order line, newest order first. PO-S2 has no lines but still
        // appears once, with its line columns blank.
        assertEquals(Arrays.asList("PO-S2", "PO-S1", "PO-S1"), nums(all));
        assertEquals("", ((ArrayList) ((ArrayList) all.get("Record")).get(0)).get(10));
        // The operator, plant and goods filters combine, and "sg2" finds SG2 in spite of case.
        // Columns 10 to 12 hold the goods number, name and standard.
        ArrayList byGoods = (ArrayList) bean.searchAllProducePlan("PO-S", "2014-04-01", "2014-04-30", "PS2", "PPB", "", "sg2", 10, 1, "pall").get("Record");
        assertEquals(1, byGoods.size());
        assertEquals(Arrays.asList("SG2", "Frame SG2", "F-SG2"), ((ArrayList) byGoods.get(0)).subList(10, 13));
        // pf sees nothing, because both orders were entered by PS2 in PPB, whose director is PS9.
        assertEquals(0, ((ArrayList) bean.searchAllProducePlan("PO-S", "2014-04-01", "2014-04-30", "", "", "", "", 10, 1, "pf").get("Record")).size());
    }

    @Test
    public void gapReportAndPrintData() {
        bean.addOneProducePlan("PO-G1", "", header("2013-04-01", "PS1", "PPA", "MP-G"), lines(line("1", "GG1", "7.5")));
        // Set directly so that the order shows 7.5 ordered and 2.5 already stocked in.
        TestDb.exec("update DBA.tbs_manufactureordd set c_stockinqty='2.5' where c_manufactureordnum='PO-G1'");
        ArrayList gap = (ArrayList) ((ArrayList) bean.GapSearchProducePlan("PO-G", "", "2013-04-01", "2013-04-30", "pf", "").get("Record")).get(0);
        assertEquals(Arrays.asList("PO-G1", "MP-G", "2013-04-01"), gap.subList(0, 3));
        // The gap report drops the fractions, showing 7.5 as "7" and 2.5 as "2", while the print
        // version keeps "7.5".
        assertEquals(Arrays.asList("7", "2"), gap.subList(8, 10));
        ArrayList print = (ArrayList) ((ArrayList) bean.GapSearchProducePlanPrint("PO-G1", "", "2013-04-01", "2013-04-30").get("Record")).get(0);
        assertEquals("7.5", print.get(8));
        ArrayList h = (ArrayList) ((ArrayList) bean.getManuordPrint("PO-G1").get("Record")).get(0);
        // The print header takes its plan number, MP-G, from the header bean, even though "" was
        // passed as the plan argument.
        assertEquals(Arrays.asList("PO-G1", "2013-04-01", "Zhou Jiu", "MP-G", "", "Press shop"), h);
        ArrayList d = (ArrayList) ((ArrayList) bean.getManuordDetilPrint("PO-G1").get("Record")).get(0);
        assertEquals(Arrays.asList("1", "GG1", "Frame GG1"), d.subList(0, 3));
    }
}
