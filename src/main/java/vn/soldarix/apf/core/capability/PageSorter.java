/*
 * Orders driver sources by descending sourceCode*1000 + revision and, when built with
 * mapNecessary, records which sources share a trimmed, lowercased subtitle. A subtitle seen for a
 * single source waits in pendingPages; when a second distinct source arrives with it, the shared
 * list is also put in namedPages, which then gathers every later match. Indexing runs only when
 * both maps exist.
 */
package vn.soldarix.apf.core.capability;

import vn.soldarix.apf.core.driver.DriverSource;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

final class PageSorter implements Comparator {
    //INTERNAL
    final DriverSearcher store;
    public HashMap<String, ArrayList<DriverSource>> namedPages = null;
    private HashMap<String, ArrayList<DriverSource>> pendingPages = null;

    public PageSorter(final DriverSearcher store, final boolean mapNecessary) {
        this.store = store;
        this.namedPages = null;
        this.pendingPages = null;

        if (mapNecessary) {
            this.namedPages = new HashMap<String, ArrayList<DriverSource>>();
            this.pendingPages = new HashMap<String, ArrayList<DriverSource>>();
        }
    }

    /**
     * Example: sources A and B titled " Laser " both map to key "laser"; A creates pending list
     * [A], then B is added and that same list is put in namedPages as [A, B].
     */
    private void indexPage(final DriverSource page) {
        //INITIALIZE
        String iname = page.subtitle.trim().toLowerCase();

        //LOOK UP THE INDEX
        ArrayList<DriverSource> indexList = this.namedPages.get(iname);

        //ALREADY INDEXED
        if (indexList != null) {
            if (!indexList.contains(page)) {
                indexList.add(page);
            }

            return;
        }

        //LOOK UP THE PENDING LIST
        indexList = this.pendingPages.get(iname);

        //NO INDEXING
        if (indexList == null) {
            indexList = new ArrayList<DriverSource>();
            indexList.add(page);
            this.pendingPages.put(iname, indexList);

            return;
        }

        //EMPTY PENDING LIST
        if (indexList.isEmpty()) {
             indexList.add(page);
             return;
        }

        //WITH INDEX
        if (indexList.contains(page)) {
            return;
        }

        indexList.add(page);
        this.namedPages.put(iname, indexList);
    }

    /**
     * Higher keys sort first: code 3 revision 2 gives key 3002 and precedes code 2 revision 999
     * with key 2999; a revision of 1000 or more spills into the next code's range.
     */
    @Override
    public final int compare(final Object o1, final Object o2) {
        //INITIALIZE
        DriverSource p1 = (DriverSource)o1;
        DriverSource p2 = (DriverSource)o2;

        //INDEXING
        if ((namedPages != null) && (pendingPages != null)) {
            indexPage(p1);
            indexPage(p2);
        }

        //FINISH
        return ((p2.sourceCode * 1000) + p2.revision) - ((p1.sourceCode * 1000) + p1.revision);
    }
}
