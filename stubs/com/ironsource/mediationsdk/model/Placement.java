// Stand-in for ironSource's Placement type, named by RewardedVideoListener (see README: stubs/).
package com.ironsource.mediationsdk.model;

public class Placement {
}
