package com.pelmevex.app167925.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A card view logged locally and uploaded in batches.
 */
@Table(name = "statistics")
public class StatisticsEntity extends Model {
}
