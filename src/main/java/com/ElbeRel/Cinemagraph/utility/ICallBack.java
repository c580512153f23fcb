/*
 * One callback, called once with an untyped result when work completes.
 */
package com.ElbeRel.Cinemagraph.utility;

public interface ICallBack {
    void onComplete(Object object);
}
