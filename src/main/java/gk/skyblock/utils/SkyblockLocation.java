package gk.skyblock.utils;

// A place the player has been in (PClass.location, PClass.locations).
public class SkyblockLocation {
}
