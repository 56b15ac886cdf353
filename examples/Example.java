/*
 * Builds a WorkShopSetBean, gives it two WorkshopBean objects of seven strings each, then walks
 * the Vector from getAllWorkshop and prints six getter values per element, separated by spaces.
 */
import java.util.Vector;

import norletec.WorkShopSetBean;
import norletec.WorkshopBean;

/** Adds two workshops through the session bean and prints what getAllWorkshop returns. */
public class Example {
    public static void main(String[] args) {
        WorkShopSetBean bean = new WorkShopSetBean();
        bean.addOneWorkshop(new WorkshopBean("W01", "Assembly", "Zhang", "0571-1234", "Y", "", "A-1"));
        bean.addOneWorkshop(new WorkshopBean("W02", "Painting", "Li", "0571-5678", "Y", "", "B-2"));
        Vector all = bean.getAllWorkshop();
        for (Object o : all) {
            // The Vector is raw, so each element must be cast; an element that is not a
            // WorkshopBean throws ClassCastException here.
            WorkshopBean w = (WorkshopBean) o;
            System.out.println(w.getPlantcod() + " " + w.getPlantnam() + " " + w.getPlantdir() + " " + w.getPhn()
                    + " " + w.getMrk() + " " + w.getLoc());
        }
    }
}
