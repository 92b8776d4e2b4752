/*
 * Builds a table of movement paths keyed by integer id, created once through the shared instance
 * that getInstance makes on first call. The constructor walks navigationTable, turns each four-int
 * row into a Waypoint, and stores each index's rows as a NaviWay under that index. Callers fetch a
 * path with getWay, then step through getWaypoint from index 0 until it returns null.
 */
package com.ys.data;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

public class Navigator {
	
	private static Navigator instance;	
	public static Navigator getInstance()
	{
		if (instance == null)
		{
			instance = new Navigator();
		}
		return instance;
	}
	
	/**
	 * Filled only by the constructor; keys are the outer indices of navigationTable, so 0 to 9
	 * here.
	 */
	ObjectMap<Integer, NaviWay>ways = new ObjectMap<Integer,	NaviWay>();
	
	/**
	 * navigationTable store all the way information
	 * [][][0]fire, [][][1]delay, [][][2]offsetx, [][][3]offsety
	 */
	public static final int[][][] navigationTable = {
//		way[0]
		{
			{ 0, 0, 0, -300 },{ 1, 1, -40, 0 }, { 1, 0, 100, 0 }, { 1, 0, -100, 0 },
		},

//		way[1]
		{
			{1, 0, 0, -1200},
		},

//		way[2]
		{
			{ 1, 0, 120, 0 },{ 1, 1, 0, -800 }
		},

//		way[3]
		{
			{ 1, 0, -120, 0 },{ 1, 1, 0, -800 }
		},

//		way[4]
		{
			{ 1, 0, 360, -300 },{ 1, 1, 0, -800 }
		},

//		way[5]
		{
			{ 1, 0, -360, -300 },{ 1, 1, 0, -800 }
		},

//		way[6]
		{
			{ 1, 0, 320, 400 },{ 1, 2, 0, -800 }
		},

//		way[7]
		{
			{ 1, 0, -320, 400 },{ 1, 2, 0, -800 }
		},

//		way[8]
		{
			{ 1, 0, 240, 0 },{ 1, 2, 0, -800 }
		},

//		way[9]
		{
			{ 1, 0, -240, 0 },{ 1, 2, 0, -800 }
		}
	};
	
	
	public Navigator()
	{
		for(int i = 0; i < navigationTable.length; i++)
		{
			// Rows with no waypoints get no entry, so getWay returns null for their id.
			if (navigationTable[i].length == 0) continue;
			NaviWay way = new NaviWay();
			way.wayID = i;
			for (int j = 0 ; j < navigationTable[i].length; j++)
			{
				Waypoint point = new Waypoint();
				point.fire = navigationTable[i][j][0];
				point.delay = navigationTable[i][j][1];
				point.offx = navigationTable[i][j][2];
				point.offy = navigationTable[i][j][3];
				way.points.add(point);
			}
			ways.put(way.wayID, way);
		}
	}
	
	/**
	 * Returns null for any id with no entry, for example 10 or a negative id.
	 */
	public NaviWay getWay(int wayID)
	{
	   return ways.get(wayID);
	}
	
	public class Waypoint
	{
		public int fire;
		public int delay;
		public int offx;
		public int offy;
	}
	
	public class NaviWay
	{
		public Waypoint getWaypoint(int idx)
		{
			Waypoint wp = null;
			// Only the upper bound is checked: an index at or past the end returns null instead of
			// throwing.
			if (idx < points.size)
			{
				wp = points.get(idx);
			}
			return wp;
		}
		
		public int getPointsNumber()
		{
			return points.size;
		}
		int wayID;
		Array<Waypoint> points = new Array<Navigator.Waypoint>();
	}
}
