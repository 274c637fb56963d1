// Stand-in for the Unity engine's player callbacks: the real engine is not part of this project.
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
