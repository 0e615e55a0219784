/*
 * Tags each collectable item with the collection category it belongs to, read back through
 * getCollectionType; every constant listed here maps to FARMING.
 */
package gk.skyblock.utils.enums;

public enum CollectionItemTypes {
  CACTUS(CollectionTypes.FARMING), CARROT(CollectionTypes.FARMING), COCOA(CollectionTypes.FARMING), FEATHER(CollectionTypes.FARMING), LEATHER(CollectionTypes.FARMING), MELON(CollectionTypes.FARMING), MUSHROOM(CollectionTypes.FARMING), POTATO(CollectionTypes.FARMING), PUMPKIN(CollectionTypes.FARMING), CHICKEN(CollectionTypes.FARMING), PIG(CollectionTypes.FARMING), RABBIT(
      CollectionTypes.FARMING), SEED(CollectionTypes.FARMING), SUGAR_CANE(CollectionTypes.FARMING), WHEAT(CollectionTypes.FARMING);
  /**
   * Set once by the constructor from a constant's argument, so it is non-null for every listed
   * item.
   */
  CollectionTypes ct;
  CollectionItemTypes(CollectionTypes ct){
    this.ct = ct;
  }
  
  public CollectionTypes getCollectionType() {
    return ct;
  }
}
