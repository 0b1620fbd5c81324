/*
 * An empty class with no members; TppActivity holds one instance.
 */
package com.dordetor.softstarsdk.tpp

class TppRepository()
