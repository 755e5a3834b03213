package com.unity3d.player;

/**
 * Stand-in for the game engine's player activity, which the app runs on and which is not part of
 * this project. It holds only adjustValue, and hands its argument back unchanged.
 */
public class UnityPlayerActivity
{
	public static String adjustValue(String value)
	{
		return value;
	}
}
