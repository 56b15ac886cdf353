/*
 * Checks WaitVerifyBean against the database. Each test adds rows under its own verify numbers,
 * then reads, updates, lists, counts, changes the status of or deletes them through the bean.
 * Passing an inspection is followed into WaitPackeBean, where it is expected to create a packing
 * row.
 */
package norletec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

public class WaitVerifyBeanTest {
    private final WaitVerifyBean bean = new WaitVerifyBean();

    private WfverifyBean verify(String date, String plant, String goonum, String mord) {
        // Date, plant, goods number and mord vary; read back, these rows give quantity 100 and
        // measure-up quantity 95.
        return new WfverifyBean("", date, "S01", mord, plant, goonum, "Bolt", "M8", "pcs", "100", "95", "0.95",
                "", "Zhao", "r", "", "");
    }

    @Test
    public void addAndReadVerify() {
        assertTrue(bean.addOneVerify("V-A1", verify("2024-04-01", "VP1", "G1", "MO-1")));
        WfverifyBean v = bean.getWaitVerifyByVnm("V-A1");
        assertEquals("V-A1", v.getVerifynum());
        assertEquals("2024-04-01", v.getOperatdate());
        assertEquals("100", v.getQty());
        assertEquals("95", v.getMeasureupqty());
        // The rate is expected as percentage text, 95.0%.
        assertEquals("95.0%", v.getMeasureuprate());
        // A freshly added record reads back with no prove date and status 1.
        assertEquals("", v.getProvedate());
        assertEquals("1", v.getStatus());
        assertEquals("", bean.getWaitVerifyByVnm("V-NONE").getGoonum());
    }

    @Test
    public void updateVerify() {
        bean.addOneVerify("V-U1", verify("2024-04-02", "VP1", "G1", "MO-1"));
        WfverifyBean v = verify("2024-04-03", "VP1", "G2", "MO-2");
        v.setProvedate("2024-04-05");
        assertTrue(bean.updOneVerify("V-U1", v));
        WfverifyBean read = bean.getWaitVerifyByVnm("V-U1");
        assertEquals("G2", read.getGoonum());
        assertEquals("2024-04-05", read.getProvedate());
    }

    @Test
    public void listWithPagingAndCount() {
        bean.addOneVerify("V-L1", verify("2023-05-01", "VPL", "GL-1", "MO-L"));
        bean.addOneVerify("V-L2", verify("2023-05-02", "VPL", "GL-2", "MO-L"));
        // This row carries a time of day. The list up to 2023-05-04 includes it, but the count
        // below up to 2023-05-03 gives 2, so 05-03 10:11:12 falls after an end date of 2023-05-03.
        bean.addOneVerify("V-L3", verify("2023-05-03 10:11:12", "VPL", "GL-3", "MO-L"));
        ArrayList page1 = (ArrayList) bean.getAllVerify("2023-05-01", "2023-05-04", 2, 1, "VPL", "", "1", "").get("Record");
        assertEquals(2, page1.size());
        // Newest first, V-L3 heads page 1; the list formats the quantity as 100.00, where a single
        // read gave 100.
        assertEquals("V-L3", ((WfverifyBean) page1.get(0)).getVerifynum());
        assertEquals("100.00", ((WfverifyBean) page1.get(0)).getQty());
        ArrayList page2 = (ArrayList) bean.getAllVerify("2023-05-01", "2023-05-04", 2, 2, "VPL", "", "1", "").get("Record");
        assertEquals(1, page2.size());
        ArrayList byGoods = (ArrayList) bean.getAllVerify("", "", 10, 1, "VPL", "gl-2", "", "").get("Record");
        assertEquals(1, byGoods.size());
        // The last argument matches the mord MO-L that all three rows share.
        assertEquals("3", bean.getWaitVerifyRecCount("", "", "VPL", "", "", "MO-L"));
        assertEquals("2", bean.getWaitVerifyRecCount("2023-05-01", "2023-05-03", "VPL", "", "", ""));
    }

    @Test
    public void passingInspectionCreatesPacking() {
        bean.addOneVerify("V-P1", verify("2024-04-04", "VP2", "G5", "MO-5"));
        WfverifyBean v = bean.getWaitVerifyByVnm("V-P1");
        assertTrue(bean.setVerifyStatus("V-P1", "2", v, "P-FROM-V1"));
        assertEquals("2", bean.getWaitVerifyByVnm("V-P1").getStatus());
        // A separate WaitPackeBean reads the row stored under the packing number handed to
        // setVerifyStatus.
        WfpackingBean p = new WaitPackeBean().getWaitPackeByVnm("P-FROM-V1");
        assertEquals("V-P1", p.getVerifynum());
        // The packing quantity 95.00 comes from the measure-up quantity 95, not the quantity 100.
        assertEquals("95.00", p.getQty());
        assertEquals("1", p.getStatus());
        assertEquals("", p.getPackingdate());
    }

    @Test
    public void checkAndDeleteVerify() {
        bean.addOneVerify("V-D1", verify("2024-04-06", "VP3", "G6", "MO-6"));
        assertTrue(bean.chkVfynumExistOrNot("V-D1"));
        assertTrue(bean.delOneVerify("V-D1"));
        assertFalse(bean.chkVfynumExistOrNot("V-D1"));
    }
}
