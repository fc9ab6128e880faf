/*
 * Registers the twenty bundled cute stickers with the shared group base, each as an icon and a
 * full image located in assets. Entries are appended in call order, so list index i holds the name
 * cute_ followed by i in four zero-padded digits, and the files numbered i + 1. setContext should
 * run before loadResources, because each entry takes the group's context when it is created.
 */
package org.cyvirix.lib.sticker.resource.group;

public class CuteResourceGroup extends StickerResourceGroup {
    /**
     * Appends without clearing the list, so calling it twice leaves 40 entries, getCount reports
     * 40, and findByName returns the first copy.
     */
    @Override
    public void loadResources() {
        // Names count from 0000 while file numbers count from 1, so cute_0000 pairs with
        // icon_1.png and 1.png.
        resources.add(createImageRes(this.getContext(), "cute_0000", "cute/icons/icon_1.png", "cute/1.png"));
        resources.add(createImageRes(this.getContext(), "cute_0001", "cute/icons/icon_2.png", "cute/2.png"));
        resources.add(createImageRes(this.getContext(), "cute_0002", "cute/icons/icon_3.png", "cute/3.png"));
        resources.add(createImageRes(this.getContext(), "cute_0003", "cute/icons/icon_4.png", "cute/4.png"));
        resources.add(createImageRes(this.getContext(), "cute_0004", "cute/icons/icon_5.png", "cute/5.png"));
        resources.add(createImageRes(this.getContext(), "cute_0005", "cute/icons/icon_6.png", "cute/6.png"));
        resources.add(createImageRes(this.getContext(), "cute_0006", "cute/icons/icon_7.png", "cute/7.png"));
        resources.add(createImageRes(this.getContext(), "cute_0007", "cute/icons/icon_8.png", "cute/8.png"));
        resources.add(createImageRes(this.getContext(), "cute_0008", "cute/icons/icon_9.png", "cute/9.png"));
        resources.add(createImageRes(this.getContext(), "cute_0009", "cute/icons/icon_10.png", "cute/10.png"));
        resources.add(createImageRes(this.getContext(), "cute_0010", "cute/icons/icon_11.png", "cute/11.png"));
        resources.add(createImageRes(this.getContext(), "cute_0011", "cute/icons/icon_12.png", "cute/12.png"));
        resources.add(createImageRes(this.getContext(), "cute_0012", "cute/icons/icon_13.png", "cute/13.png"));
        resources.add(createImageRes(this.getContext(), "cute_0013", "cute/icons/icon_14.png", "cute/14.png"));
        resources.add(createImageRes(this.getContext(), "cute_0014", "cute/icons/icon_15.png", "cute/15.png"));
        resources.add(createImageRes(this.getContext(), "cute_0015", "cute/icons/icon_16.png", "cute/16.png"));
        resources.add(createImageRes(this.getContext(), "cute_0016", "cute/icons/icon_17.png", "cute/17.png"));
        resources.add(createImageRes(this.getContext(), "cute_0017", "cute/icons/icon_18.png", "cute/18.png"));
        resources.add(createImageRes(this.getContext(), "cute_0018", "cute/icons/icon_19.png", "cute/19.png"));
        // Last entry, index 19: cute_0019 with icon_20.png and 20.png.
        resources.add(createImageRes(this.getContext(), "cute_0019", "cute/icons/icon_20.png", "cute/20.png"));
    }
}
