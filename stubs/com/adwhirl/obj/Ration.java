/*
 * Stand-in for the AdWhirl ad SDK's ration (one ad network's turn), which no registry serves.
 */
package com.adwhirl.obj;

public class Ration {
}
