/*
 * Checks WorkShopSetBean's add, list, read, update, delete and lookup calls against the database,
 * with each test using its own plant code. Reads go through both getAllWorkshop, searched with
 * find, and getOneWorkshop.
 */
package norletec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Vector;

import javax.ejb.EJBException;

import org.junit.Test;

public class WorkShopSetBeanTest {
    private final WorkShopSetBean bean = new WorkShopSetBean();

    /**
     * Searches the list in order by plant code and returns null when no entry matches.
     */
    private WorkshopBean find(Vector all, String plantcod) {
        for (Object o : all) {
            if (((WorkshopBean) o).getPlantcod().equals(plantcod)) {
                return (WorkshopBean) o;
            }
        }
        return null;
    }

    @Test
    public void addListAndReadWorkshop() {
        // The name holds a quote and the words insert, if and endif, which must come back
        // unchanged through SQL quoting and the driver's rewriting outside literals.
        assertTrue(bean.addOneWorkshop(new WorkshopBean("WS01", "O'Neil Insert shop if (wet) endif", "Li", "123", "N", "r", "A1")));
        WorkshopBean listed = find(bean.getAllWorkshop(), "WS01");
        assertEquals("O'Neil Insert shop if (wet) endif", listed.getPlantnam());
        // The mark is expected to read Y even though N was passed in.
        assertEquals("Y", listed.getMrk());
        WorkshopBean one = bean.getOneWorkshop("WS01");
        assertEquals("Li", one.getPlantdir());
        assertEquals("A1", one.getLoc());
        assertEquals("Y", one.getMrk());
    }

    @Test
    public void updateWorkshop() {
        bean.addOneWorkshop(new WorkshopBean("WS02", "Old", "Li", "1", "Y", "", ""));
        assertTrue(bean.updOneWorkshop(new WorkshopBean("WS02", "New", "Wang", "2", "N", "rem", "B2")));
        WorkshopBean one = bean.getOneWorkshop("WS02");
        assertEquals("New", one.getPlantnam());
        assertEquals("Wang", one.getPlantdir());
        assertEquals("rem", one.getRemark());
    }

    @Test
    public void deleteWorkshop() {
        bean.addOneWorkshop(new WorkshopBean("WS03", "Gone", "", "", "Y", "", ""));
        assertTrue(bean.delWorkshop("WS03"));
        assertEquals(null, find(bean.getAllWorkshop(), "WS03"));
        // Deleting a workshop that no longer exists still returns true.
        assertTrue(bean.delWorkshop("WS03"));
    }

    @Test
    public void checkWorkshopInfo() {
        bean.addOneWorkshop(new WorkshopBean("WS04", "Paint", "", "", "Y", "", ""));
        assertTrue(bean.chkWorkshopInfo("Paint", "c_plantnam"));
        // The column name is accepted in either case.
        assertTrue(bean.chkWorkshopInfo("WS04", "C_PLANTCOD"));
        assertFalse(bean.chkWorkshopInfo("Nothing", "c_plantnam"));
        try {
            // A column argument that carries SQL text is refused with an EJBException whose
            // message starts with unknown column.
            bean.chkWorkshopInfo("x", "c_plantnam,'')='' or isnull(c_loc");
            fail("a column that is not the table's is refused");
        } catch (EJBException e) {
            assertTrue(e.getMessage().startsWith("unknown column"));
        }
    }

    @Test
    public void readingAMissingWorkshopGivesNull() {
        // A missing workshop gives null here, unlike the wait beans, which give an empty bean.
        assertNull(bean.getOneWorkshop("NOPE"));
    }
}
