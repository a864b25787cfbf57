/*
 * Empty abstract base type that ItineraryDao extends; it declares no members.
 */
package com.dalmelio.read.database.itinerary;

public abstract class ItineraryBaseDao {
}
