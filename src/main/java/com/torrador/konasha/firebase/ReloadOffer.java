/*
 * WorkManager worker whose only work is a 250 ms sleep followed by success. When the work is
 * stopped, it reports operation code 1 to the IOperation it was given at construction.
 */
package com.torrador.konasha.firebase;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.torrador.konasha.data.interfce.IOperation;

public class ReloadOffer extends Worker {

    IOperation iOperation;


    public ReloadOffer(Context context,WorkerParameters workerParams, IOperation iOperation) {
        super(context,workerParams);
        this.iOperation=iOperation;
    }


    @Override
    public void onStopped() {
        super.onStopped();
        // onStopped runs when the work is cancelled or its constraints stop holding, not after a
        // normal finish.
        iOperation.onOperationSelected(1);
    }


    @NonNull
    @Override
    public Result doWork() {

        try {
            Thread.sleep(250);
        } catch (InterruptedException e) {
            // An interruption only prints the trace; the worker still returns success.
            e.printStackTrace();
        }

        return Result.success();
    }


}
