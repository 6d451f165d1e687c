// Stand-in for the Baubles API's BaubleType (host enum, not part of the mod).
package baubles.api;

public enum BaubleType { AMULET, RING, BELT, TRINKET, HEAD, BODY, CHARM }
