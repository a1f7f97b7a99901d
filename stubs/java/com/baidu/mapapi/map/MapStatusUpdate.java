/*
 * Stand-in for the Baidu map SDK (a map renderer, not available here): a change of zoom or centre, which nothing draws here.
 */
package com.baidu.mapapi.map;

public class MapStatusUpdate {
}
