/*
 * Supplies the retry decision for an RxJava retryWhen. Each error from the upstream becomes either
 * a delayed tick, which makes retryWhen resubscribe, or the same error, which ends the stream.
 * Only IOException is retried, at most maxRetries times, with retryDelay milliseconds before each
 * new attempt.
 */
package com.solnero.androidrecorder.network.execption;

import com.solnero.androidrecorder.util.LOG;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * @description: 用于 RxJava retryWhen 的重试函数，仅在 IO 异常时延迟重试
 */

public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {

  private final String tag = RetryWithDelay.class.getSimpleName();

  private final int maxRetries;
  private final long retryDelay;
  /**
   * Counts retries granted so far and is never reset, so one instance shares a single budget
   * across every chain it is attached to.
   */
  private int retryCount = 0;
  private String logPrefix = "";

  /**
   * The delay is taken as milliseconds by the timer below; logPrefix stays empty with this
   * constructor.
   */
  public RetryWithDelay(final int maxRetries, final int retryDelay) {
    this.maxRetries = maxRetries;
    this.retryDelay = retryDelay;
  }

  public RetryWithDelay(final int maxRetries, final long retryDelay, String LogPrefix) {
    this.maxRetries = maxRetries;
    this.retryDelay = retryDelay;
    this.logPrefix = LogPrefix;
  }

  private Observable retryAfterDelay(Throwable throwable) throws Exception {
    LOG.e(tag, "" + logPrefix + " " + retryCount);

    // 只有发生IO异常时， 才去进行重试
    if (throwable instanceof IOException) {
      LOG.e(tag, "" + logPrefix + " IOException " + retryCount);
      // Pre-increment means that with maxRetries 3, the first three IOExceptions see counts 1, 2
      // and 3 and get a timer, while the fourth sees 4 and falls through to the error.
      if (++retryCount <= maxRetries) {
        return Observable.timer(retryDelay, TimeUnit.MILLISECONDS);
      }
    } else {
      LOG.e(tag, "" + logPrefix + " not IOException " + retryCount);
    }

    return Observable.error(throwable);
  }

  @Override
  public Observable<?> apply(Observable<? extends Throwable> observable) throws Exception {
    // A timer emission signals retryWhen to resubscribe, and an emitted error terminates the whole
    // chain with that error.
    return observable
            .flatMap(throwable -> retryAfterDelay(throwable));
  }
}
