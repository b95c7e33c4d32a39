/*
 * An ArrayList of model items that is itself a ModelItem, so one list can be held inside another
 * list of model items.
 */
package com.renrelor.model;

import java.util.ArrayList;
import java.util.Collection;

public class ResourceList<E extends ModelItem> extends ArrayList<E> implements ModelItem {

    private static final long serialVersionUID = 1L;
    
    public ResourceList(Collection<? extends E> object) {
        super(object);
    }
    public ResourceList() {
        super();
    }

}
