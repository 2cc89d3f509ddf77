// Stand-in for swipe-reveal-layout's ViewBinderHelper: remembers which rows (by id) are open across
// recycling, and with setOpenOnlyOne(true) closes the others when one opens.
package com.chauthai.swipereveallayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ViewBinderHelper {

    private final Set<String> openIds = new HashSet<>();
    private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();
    private boolean openOnlyOne;

    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    /** Shows the layout in the state its id was left in, and follows it from now on. */
    public void bind(SwipeRevealLayout layout, final String id) {
        // A recycled layout stops speaking for the id it had.
        layouts.values().remove(layout);
        layouts.put(id, layout);
        layout.setStateListener(null);
        if (openIds.contains(id)) {
            layout.open(false);
        } else {
            layout.close(false);
        }
        layout.setStateListener((changed, opened) -> {
            if (opened) {
                if (openOnlyOne) {
                    closeAllBut(id);
                }
                openIds.add(id);
            } else {
                openIds.remove(id);
            }
        });
    }

    private void closeAllBut(String id) {
        for (String openId : new ArrayList<>(openIds)) {
            if (!openId.equals(id)) {
                openIds.remove(openId);
                SwipeRevealLayout layout = layouts.get(openId);
                if (layout != null) {
                    layout.close(true);
                }
            }
        }
    }
}
