PRAGMA page_size = 1024;
-- Sample data for src/main/assets/lovegifs.db (GifDataBaseHelper), written for this project.
-- Build: rm -f src/main/assets/lovegifs.db && sqlite3 src/main/assets/lovegifs.db < src/main/db/lovegifs.sql
-- The grid lists newgifscatdetail by viewid: the seven "new" categories (new=1, newgifscat) come first, then the
-- old ones (new=0, pageinfo), matching the order of GifSubCategoryActivity's drawables.

CREATE TABLE pageinfo (SubSectionId INTEGER PRIMARY KEY, subsectionName TEXT, sectionId TEXT, url TEXT);
CREATE TABLE messagedetails (mid INTEGER, SubSectionId INTEGER);
CREATE TABLE messages (mid INTEGER PRIMARY KEY, message TEXT, favorite INTEGER DEFAULT 0, lock INTEGER DEFAULT 0);
CREATE TABLE newgifs (gid INTEGER PRIMARY KEY, favorite INTEGER DEFAULT 0, lock INTEGER DEFAULT 0);
CREATE TABLE newgifsdetails (gid INTEGER, catid INTEGER);
CREATE TABLE newgifscat (catid INTEGER PRIMARY KEY, catname TEXT);
CREATE TABLE newgifscatdetail (subcatid INTEGER, new INTEGER, viewid INTEGER);
CREATE TABLE lovegifs (gid INTEGER PRIMARY KEY, favorite INTEGER DEFAULT 0, lock INTEGER DEFAULT 0);
CREATE TABLE lovegifsdetails (gid INTEGER, catid INTEGER);

INSERT INTO newgifscat VALUES (1, 'Good Morning'), (2, 'Miss You'), (3, 'Love'), (4, 'Good Night'),
    (5, 'Birthday'), (6, 'Friend'), (7, 'Hug');

INSERT INTO pageinfo VALUES (667, 'For Loving Wife Gifs', '31', 'loving-wife-gif'),
    (666, 'Dearest Husband Gifs', '31', 'dearest-husband-gif');

INSERT INTO newgifscatdetail VALUES (1, 1, 1), (2, 1, 2), (3, 1, 3), (4, 1, 4), (5, 1, 5), (6, 1, 6), (7, 1, 7),
    (667, 0, 8), (666, 0, 9);

-- lock 1 = locked until a rewarded ad unlocks it; favorite 1 = in the favourites
INSERT INTO newgifs VALUES
    (81101, 0, 0), (81102, 0, 1),
    (81201, 0, 0),
    (81301, 1, 0), (81302, 0, 0), (81303, 0, 1), (81304, 0, 0), (81305, 0, 1), (81306, 0, 1), (81307, 0, 0),
    (81401, 0, 1),
    (81501, 0, 0),
    (81601, 0, 0),
    (81701, 0, 0);
INSERT INTO newgifsdetails VALUES
    (81101, 1), (81102, 1),
    (81201, 2),
    (81301, 3), (81302, 3), (81303, 3), (81304, 3), (81305, 3), (81306, 3), (81307, 3),
    (81401, 4),
    (81501, 5),
    (81601, 6),
    (81701, 7);

INSERT INTO messages VALUES
    (5101, 'You make every ordinary day feel like a small celebration.', 1, 0),
    (5102, 'Home is wherever your smile is waiting for me.', 0, 0),
    (5103, 'Thank you for the thousand quiet ways you care.', 0, 1),
    (5104, 'My favourite place is right beside you.', 0, 0),
    (5201, 'Steady hands, warm heart: that is you.', 0, 0),
    (5202, 'Every day with you is my best day yet.', 0, 1);
INSERT INTO messagedetails VALUES (5101, 667), (5102, 667), (5103, 667), (5104, 667), (5201, 666), (5202, 666);
