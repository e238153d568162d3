// Stand-in for Rong Cloud IMKit (fragment.IHistoryDataResultCallback), written from this project's calls.
package io.rong.imkit.fragment;

public interface IHistoryDataResultCallback<T> {
    void onResult(T data);

    void onError();
}
