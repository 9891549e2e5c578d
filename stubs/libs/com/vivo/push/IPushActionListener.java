// Stand-in for com.vivo.push.IPushActionListener (vivo push SDK): the result of a push client action.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
