package adapter

typealias ListItemAdapter = app.adapter.RecordAdapter
