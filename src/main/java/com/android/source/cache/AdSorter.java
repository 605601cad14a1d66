/*
 * Sorts placement entities or presenters in place by eCPM, highest first. Lists that are null or
 * have fewer than two entries are left untouched.
 */
package com.android.source.cache;

import com.android.source.AdEntity;
import com.android.source.base.AdPresenter;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AdSorter {

    public static void sortPlacements(List<AdEntity> presenters) {
        if (presenters == null || presenters.size() < 2) return;
        // Collections.sort is stable, so entries with equal eCPM keep their input order.
        Collections.sort(presenters, new Comparator<AdEntity>() {
            @Override
            public int compare(AdEntity o1, AdEntity o2) {
                return compareEcpm(o1, o2);
            }

            // Descending by eCPM
            public int compareEcpm(AdEntity o1, AdEntity o2) {
                // Returns -1 when o1 has the higher eCPM, so o1 sorts first. For example, 3.0
                // against 1.5 gives -1, and 1.5 against 3.0 gives 1.
                return o1.getEcpm() == o2.getEcpm() ? 0 :
                        (o1.getEcpm() < o2.getEcpm() ? 1 : -1);
            }
        });
    }

    public static void sortAds(List<AdPresenter> presenters) {
        if (presenters == null || presenters.size() < 2) return;
        Collections.sort(presenters, new EcpmComparator());
    }

    /**
     * Reads eCPM through each presenter's AdEntity, so presenters get the same ordering as
     * placements.
     */
    private static class EcpmComparator implements Comparator<AdPresenter> {

        @Override
        public int compare(AdPresenter o1, AdPresenter o2) {
            return compareEcpm(o1, o2);
        }

        // Descending by eCPM
        public int compareEcpm(AdPresenter o1, AdPresenter o2) {
            return o1.getInfo().getEcpm() == o2.getInfo().getEcpm() ? 0 :
                    (o1.getInfo().getEcpm() < o2.getInfo().getEcpm() ? 1 : -1);
        }
    }
}
