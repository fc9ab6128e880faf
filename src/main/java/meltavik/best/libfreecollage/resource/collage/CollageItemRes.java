/*
 * A WBRes that carries an ordered list of CollageItem placements, appended one at a time through
 * addItem.
 */
package meltavik.best.libfreecollage.resource.collage;

import java.util.ArrayList;

import org.cyvirix.lib.resource.WBRes;

public class CollageItemRes extends WBRes{
    public ArrayList<CollageItem> items = new ArrayList<CollageItem>();
    
    public void addItem(CollageItem item){
        items.add(item);
    }

}
