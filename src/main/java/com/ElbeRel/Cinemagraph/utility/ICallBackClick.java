/*
 * Two callbacks, tap and long press, each given an untyped object.
 */
package com.ElbeRel.Cinemagraph.utility;

public interface ICallBackClick {
    void onClick(Object object);

    void onLongClick(Object object);
}
